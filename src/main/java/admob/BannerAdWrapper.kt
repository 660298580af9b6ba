package admob

import ads2.AdListener
import android.content.Context
import R2.q_2

class BannerAdWrapper(private val context: Context,
                      private val adId: String,
                      private val listener: AdListener?) {



    private var adListener: ads2.BannerAdListener? = null

    fun setAdListener(l: ads2.BannerAdListener?) { adListener = l }

    /**
     * The event value is dropped; only the banner listener is told, not the constructor's.
     */
    private var onLoadListener = q_2 { event ->
        // forwards the event to the listener
        adListener?.onAdEvent()
    }


}
