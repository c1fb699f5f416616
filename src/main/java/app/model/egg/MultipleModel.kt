/*
 * Serializable pair of random and amount values, both defaulting to zero.
 */
package app.model.egg

import java.io.Serializable

data class MultipleModel(
    var random: Int = 0,
    var amount: Int = 0,
) : Serializable
