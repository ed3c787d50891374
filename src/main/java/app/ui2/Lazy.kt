/*
 * Builds lazy holders: synchronizedLazy sets the initializer and marks the value with
 * UNINITIALIZED_VALUE by hand, while unsafeLazy passes the initializer to UnsafeLazyImpl's
 * constructor.
 */
package app.ui2

internal fun <T> synchronizedLazy(initializer: () -> T): Lazy<T> {
    val lazy = SynchronizedLazyImpl<T>()
    lazy.initializer = initializer
    lazy._value = UNINITIALIZED_VALUE
    return lazy
}

internal fun <T> unsafeLazy(initializer: () -> T): UnsafeLazyImpl<T> =
    UnsafeLazyImpl(initializer)
