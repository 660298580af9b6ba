/*
 * Two kinds of tap event, each carrying the product name of the ad that was tapped.
 */
package cz.ixvofen.lib.elvelia.ui

/** A tap on a fullscreen ad: Primary opens the ad's target, Secondary closes it. */
sealed class AdEvent(val productName: String) {
    class Primary(productName: String) : AdEvent(productName)
    class Secondary(productName: String) : AdEvent(productName)
}
