/*
 * Ad sources, each paired with the integer code that load rules match against.
 */
package app.ads.unity

enum class AdProvider(val code: Int) {
    NONE(0),
    UNITY(1),
    CUSTOM_INTERSTITIAL(5),
}
