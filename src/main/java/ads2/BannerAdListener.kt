/*
 * Callback with a single event, given no arguments.
 */
package ads2

interface BannerAdListener {
    fun onAdEvent()
}
