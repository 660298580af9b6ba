/*
 * Callback for the close, load, show and load-failure events of an ad.
 */
package ads2

interface AdDismissListener {
    fun onClosed()
    fun onLoaded()
    fun onShown()
    fun onFailedToLoad()
}
