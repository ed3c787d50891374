/*
 * Creates Result.Failure values, and rethrows the exception held by one while ignoring any other
 * value.
 */
package app.ui2

internal inline fun createFailure(exception: Throwable): Result.Failure =
	Result.Failure(exception)

internal inline fun throwOnFailure(value: Any?) {
	if (value is Result.Failure) throw value.exception
}
