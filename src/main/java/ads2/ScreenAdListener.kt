/*
 * Callback fired when the user earns a reward.
 */
package ads2

interface ScreenAdListener {
    fun onRewarded()
}
