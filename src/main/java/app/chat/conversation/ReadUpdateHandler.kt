package app.chat.conversation

/**
 * The row count is ignored, so zero updated rows still logs success.
 */
object ReadUpdateHandler : (Int) -> Unit {
    override fun invoke(rows: Int) {
        c0.a.a.d("Updated convo to read")
    }
}
