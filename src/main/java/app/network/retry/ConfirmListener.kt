/*
 * A singleton function object. The private constructor makes instance, created when the companion
 * loads, the only ConfirmListener.
 */
package app.network.retry

/**
 * The one confirm action shared by every icon dialog. The dialog has already dismissed itself when
 * it runs, so nothing is left to do.
 */
class ConfirmListener private constructor() : () -> Unit {
    override fun invoke() {
    }

    companion object {
        val instance = ConfirmListener()
    }
}
