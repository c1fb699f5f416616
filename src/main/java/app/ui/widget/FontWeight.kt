/*
 * Enumerates three font weights: regular, bold and medium.
 */
package app.ui.widget

enum class FontWeight {
    REGULAR,
    BOLD,
    MEDIUM
}
