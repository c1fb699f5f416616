/*
 * A shared handler object whose invoke does nothing.
 */
package app.core.lib.di.egg

/**
 * Tap on an empty egg slot. Nothing happens there, as with a hatching slot.
 */
object EmptySlotClick : () -> Unit {
    override fun invoke() {
    }
}
