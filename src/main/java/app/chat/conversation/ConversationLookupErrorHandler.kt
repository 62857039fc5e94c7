package app.chat.conversation

class ConversationLookupErrorHandler(private val viewModel: ChatViewModel): (Throwable) -> Unit {
  override fun invoke(t: Throwable) {
    // A failed lookup resets conversationId to -2, the unresolved value.
    c0.a.a.a(t, "No Conversation found")
    viewModel.conversationId = -2
  }
}
