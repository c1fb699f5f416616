/*
 * Mutable serializable record of one egg, with optional callbacks to start and stop a glitter
 * effect.
 */
package app.model.egg

import java.io.Serializable

data class EggModel(
    var pk: Int,
    var status: Int,
    var type: Int,
    var amount: Int,
    var date: String,
    var diff: Int,
    var progress: Int,
    var startGlitter: (() -> Unit)? = null,
    var stopGlitter: (() -> Unit)? = null,
) : Serializable
