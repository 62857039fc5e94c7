/*
 * Load state of a value: idle, loading, failed with an error, or succeeded with a mutable value.
 */
package app.state

sealed class Resource<out T> {
    class Failure<T>(val error: Throwable) : Resource<T>()
    class Idle<T>() : Resource<T>()
    class Loading<T>() : Resource<T>()
    class Success<T>(var value: T) : Resource<T>()
}
