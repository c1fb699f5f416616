/*
 * A shared handler object whose invoke does nothing.
 */
package app.di.egg

/**
 * Tap on the dice purchase button. There is no purchase flow, so nothing happens.
 */
object DicePurchaseClick : () -> Unit {
    override fun invoke() {
    }
}
