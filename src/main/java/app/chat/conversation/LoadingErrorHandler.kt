package app.chat.conversation

class LoadingErrorHandler(private val viewModel: ChatViewModel) : (Throwable) -> Unit {
  override fun invoke(p1: Throwable) {
    c0.a.a.a(p1)
    // postValue can be called from any thread, while setValue needs the main thread.
    viewModel.loading.postValue(false)
  }
}
