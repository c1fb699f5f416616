package app.di.components

object AppFlags {
    var enabled: Boolean = false
}
