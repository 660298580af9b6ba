/*
 * Holds a banner ad listener that can be set or cleared, and a paid-event callback that calls that
 * listener's onAdEvent without passing on the event's value.
 */
package admob

import ads2.AdListener
import android.content.Context
import com.google.android.gms.ads.OnPaidEventListener

class BannerAdWrapper(private val context: Context,
                      private val adId: String,
                      private val listener: AdListener?) {



    private var adListener: ads2.BannerAdListener? = null

    fun setAdListener(l: ads2.BannerAdListener?) { adListener = l }

    private var onPaidEventListener = OnPaidEventListener { event ->
        // forwards the event to the listener
        adListener?.onAdEvent()
    }


}
