/*
 * Two end states: Cancelled is a class, so test it with is; Completed is a single object.
 */
package app.state

sealed class Terminal {
    class Cancelled : Terminal()
    object Completed : Terminal()
}
