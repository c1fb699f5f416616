package app.di.egg

/**
 * A single instance per process, so eggCount returns to 0 after a restart.
 */
object EggBagState {
    /** Shared egg count, exposed as a static field. */
    @JvmField
    var eggCount: Int = 0
}
