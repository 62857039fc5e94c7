package app.chat.conversation

/**
 * Logs success whatever row count it receives, including zero.
 */
object ExistingConvoSavedHandler : (Int) -> Unit {
    override fun invoke(rows: Int) {
        c0.a.a.d("Message was saved into existing convo!")
    }
}
