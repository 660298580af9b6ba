/*
 * Contract for loading a banner by id into an optional container at an optional size, and for
 * loading an ad given the consent flags.
 */
package ads2

import android.widget.FrameLayout

interface AdBanner {
    fun loadBanner(adID: String, layout: FrameLayout?, width: Int? = null, height: Int? = null)
    fun loadAd(loadAllowed: Boolean, setNonPersonalizedAds: Boolean, inCollapsible: Boolean = false)
}
