package app.chat.conversation

class DbErrorHandler(private val viewModel: ChatViewModel) : (Throwable) -> Unit {
  override fun invoke(it: Throwable) {
    // A database failure leaves the view model unresolved, with conversationId -2.
    c0.a.a.a(it, "Error on trying to get conversation on dB")
    viewModel.conversationId = -2
  }
}
