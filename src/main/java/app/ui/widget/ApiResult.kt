/*
 * Three-state result: empty, a successful body, or a failure carrying its throwable.
 */
package app.ui.widget

sealed class ApiResult<T> {
    class Empty<T> : ApiResult<T>()
    data class Success<T>(val body: T) : ApiResult<T>()
    data class Failure<T>(val throwable: Throwable) : ApiResult<T>()
}
