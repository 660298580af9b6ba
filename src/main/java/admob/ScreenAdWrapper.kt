package admob

import ads2.AdListener
import android.content.Context
import com.google.android.gms.ads.OnPaidEventListener

class ScreenAdWrapper(private val context: Context,
                      private val adId: String,
                      private val listener: AdListener?) {

    private var adListener: ads2.ScreenAdListener? = null
    private var currentScreen: String = "unknown"


    fun setAdListener(l: ads2.ScreenAdListener?) { adListener = l }

    private var onPaidEventListener = OnPaidEventListener { event ->
        // forwards the event to both listeners
        adListener?.onRewarded()
        // The event value is dropped; currentScreen is only ever set in its declaration, so
        // "unknown" is always sent.
        listener?.onAdEvent(adId, currentScreen)

    }



}
