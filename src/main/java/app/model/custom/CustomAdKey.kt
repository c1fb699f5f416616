/*
 * Serializable holder of a mutable count that starts at zero.
 */
package app.model.custom

import java.io.Serializable

class CustomAdKey : Serializable {
    var count: Int = 0
}
