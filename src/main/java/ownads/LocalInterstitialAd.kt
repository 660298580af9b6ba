/*
 * Opens one randomly chosen own ad full screen. loadAd picks from AdsSdk.offers, records the ad,
 * placement and callback in the shared AdsViewModel, and then starts FullscreenAdActivity, which
 * reads from that shared model.
 */
package ownads

import adevents.AdEventCallback
import android.content.Context
import android.content.Intent
import cz.ixvofen.lib.elvelia.ui.FullscreenAdActivity
import sdk.AdsSdk

/**
 * A fullscreen own ad for the placement [name]: a load picks one of the offered ads and opens it.
 */
class LocalInterstitialAd(
    private val context: Context,
    private val name: String,
    private val tags: List<String>
) {
    private var callback: AdEventCallback? = null

    fun setCallback(callback: AdEventCallback?) {
        this.callback = callback
    }

    /** Nothing opens when ads are not [allowed] or no ad is offered. */
    fun loadAd(allowed: Boolean) {
        if (!allowed) return
        val ad = AdsSdk.offers(tags).randomOrNull() ?: return
        // The view model must be filled before the activity starts so the activity finds the ad,
        // and show already reports onAdShow at this point. FLAG_ACTIVITY_NEW_TASK is required
        // because AdsSdk builds this class with the application context.
        AdsSdk.viewModel().show(ad, name, callback)
        context.startActivity(
            Intent(context, FullscreenAdActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
