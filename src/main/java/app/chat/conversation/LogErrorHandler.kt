package app.chat.conversation

/**
 * This has no state, so one instance can serve as any subscription's error callback.
 */
object LogErrorHandler: (Throwable) -> Unit {
  override fun invoke(t: Throwable) {
    c0.a.a.a(t)
  }
}
