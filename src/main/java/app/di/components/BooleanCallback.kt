/*
 * Wraps a Boolean lambda as a function object that forwards each result unchanged.
 */
package app.di.components

class BooleanCallback(
    private val callback: (Boolean) -> Unit
) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        callback.invoke(result)
    }
}
