/*
 * Result of an operation: Data holds a value, and Fault holds an optional error.
 */
package app.state

sealed class Outcome<out T> {
    class Fault<T>(val error: Throwable? = null) : Outcome<T>()
    class Data<T>(val data: T) : Outcome<T>()
}
