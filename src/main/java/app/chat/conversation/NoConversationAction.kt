package app.chat.conversation

class NoConversationAction(private val viewModel: ChatViewModel) : () -> Unit {
  override fun invoke() {
    // Completing with no result is treated as a lookup failure, and the id returns to -2.
    c0.a.a.b("Completable: No Conversation found")
    viewModel.conversationId = -2
  }
}
