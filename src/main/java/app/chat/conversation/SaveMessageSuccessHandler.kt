package app.chat.conversation

class SaveMessageSuccessHandler(val contactHandler: ContactFoundHandler) :
    (Int) -> Unit {
    override fun invoke(numInsert: Int) {
        // Only a positive insert count resubscribes the view model. Zero does nothing.
        if (numInsert > 0) {
            ChatViewModel.subscribe(contactHandler.viewModel)
            c0.a.a.d("Successfully created convo and saved msg")
        }
    }
}
