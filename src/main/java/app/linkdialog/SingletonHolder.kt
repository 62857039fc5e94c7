package app.linkdialog

/**
 * Holds the one instance that its creator builds on the first getInstance call
 */
open class SingletonHolder<T, A, B, C>(private val creator: (A, B, C) -> T) {
    @Volatile
    private var instance: T? = null

    fun getInstance(a: A, b: B, c: C): T =
        instance ?: synchronized(this) { instance ?: creator(a, b, c).also { instance = it } }
}
