/*
 * Holds one process-wide mutable flag, false until some code sets it.
 */
package app.di.components

object AppFlags {
    var goldenMode: Boolean = false
}
