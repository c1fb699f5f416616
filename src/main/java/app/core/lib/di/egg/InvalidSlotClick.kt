/*
 * A single shared object for locked-slot taps, with an empty invoke.
 */
package app.core.lib.di.egg

/**
 * Tap on a locked slot. Nothing unlocks a slot here, so nothing happens.
 */
object InvalidSlotClick : () -> Unit {
    override fun invoke() {
    }
}
