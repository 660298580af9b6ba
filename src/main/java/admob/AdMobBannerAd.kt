/*
 * Wraps one Google Mobile Ads AdView as an AdBanner. loadBanner sets the unit id and an adaptive
 * size computed from the window or a given width, attaches the view to an optional FrameLayout and
 * installs the SDK listener. loadAd then sends a request, optionally marked collapsible or
 * non-personalized. SDK events are forwarded to the optional AdListener callback and to a
 * replaceable AdDismissListener. Call loadBanner before loadAd, since the unit id and size that
 * the request uses are set there.
 */
package admob

import ads2.AdBanner
import ads2.AdDismissListener
import ads2.AdListener
import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.WindowManager
import android.widget.FrameLayout
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.ads.mediation.admob.AdMobAdapter
import app.util.Logger

class AdMobBannerAd(
        private val appContext: Context,
        private val callback: AdListener?,
        private val backgroundColor: Int,
        private val bannerSize: BannerSize,
) : AdBanner {

    /**
     * A single view is created per instance and reused for every loadBanner and loadAd call.
     */
    private val adView: AdView = AdView(appContext)

    /**
     * Sent with click and open reports; any non-Activity context, such as an application context,
     * gives "unknown".
     */
    private var activityName = if (appContext is Activity) {
        appContext::class.java.simpleName
    } else {
        "unknown"
    }
    /**
     * Set and cleared through setListener and clearListener, independently of callback.
     */
    private var listener: AdDismissListener? = null

    private val adListener = object : com.google.android.gms.ads.AdListener() {
        override fun onAdClicked() {
            callback?.onBannerClicked(adView.adUnitId, activityName)
        }

        override fun onAdClosed() {
            // The dismiss listener is told before the callback.
            listener?.onClosed()
            callback?.onBannerClosed(adView.adUnitId)
        }

        // On failure the order is the reverse of onAdClosed: the callback hears first, then the
        // dismiss listener.
        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            val errorMsg = loadAdError.message
            Logger.logMessage("AdMobBanner", "failed", errorMsg)
            callback?.onBannerFailedToLoad(adView.adUnitId, errorMsg)
            listener?.onFailedToLoad()
        }

        // Elevation and background color are applied only after a successful load, so an empty
        // slot keeps the view's default look.
        override fun onAdLoaded() {
            Logger.logMessage("AdMobBanner", "loaded", "")
            Logger.logMessage("AdMobBanner", "isCollapsible", adView.isCollapsible.toString())
            adView.elevation = 8f
            adView.setBackgroundColor(backgroundColor)
            listener?.onLoaded()
            callback?.onBannerLoaded(adView.adUnitId)
        }

        override fun onAdOpened() {
            callback?.onBannerOpened(adView.adUnitId, activityName)
        }
    }


    /**
     * Width and height are in pixels; a null width falls back to the full window width. The
     * listener is assigned here, so events from a loadAd made before this call would not reach
     * callback or listener.
     */
    override fun loadBanner(adID: String, layout: FrameLayout?, width: Int?, height: Int?) {
        adView.adUnitId = adID
        val adSize = buildAdSize(width, height)
        adView.setAdSize(adSize)
        // With a null layout the view is not attached, and the caller has to place it.
        layout?.let {
            it.addView(adView)
        }
        adView.adListener = adListener
    }

    /**
     * When loadAllowed is false nothing is requested and no callback or listener fires; only a log
     * line is written.
     */
    override fun loadAd(loadAllowed: Boolean, setNonPersonalizedAds: Boolean, inCollapsible: Boolean) {
        if (loadAllowed) {
            Logger.logMessage("AdMobBanner", "loadAd", adView.adUnitId)
            val adRequest = buildRequest(setNonPersonalizedAds, inCollapsible)
            adView.loadAd(adRequest)
        } else {
            Logger.logMessage("AdMobBanner", "loadAd", "load not allowed")
        }
    }

    private fun buildRequest(nonPersonalizedAds: Boolean, inCollapsible: Boolean): AdRequest {
        val adRequestBuilder = AdRequest.Builder()
        val extras = Bundle()
        // The extras bundle is attached only if at least one flag is set. With both set it carries
        // collapsible=bottom and npa=1, the AdMob extras for a bottom-anchored collapsible banner
        // and non-personalized ads.
        if (inCollapsible || nonPersonalizedAds) {
            if (inCollapsible) {
                extras.run {
                    putString("collapsible", "bottom")
                }
            }
            if (nonPersonalizedAds) {
                extras.run { putString("npa", "1") }
            }
            adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
        }
        return adRequestBuilder.build()
    }

    /**
     * Turns a pixel width into dp for the AdSize factories. For example, 1080 px at density 3.0
     * gives 360 dp.
     */
    private fun buildAdSize(width: Int?, height: Int?): AdSize {

        val windowManager = appContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val widthPixel: Float
        val density: Float
        // API 30 and later read the window bounds and the configuration's densityDpi; older
        // versions read the deprecated default display metrics.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val windowMetrics = windowManager.currentWindowMetrics
            val bounds = windowMetrics.bounds
            widthPixel = width?.toFloat() ?: bounds.width().toFloat()
            // The scale factor: 480 dpi / 160 = 3.0.
            density = appContext.resources.configuration.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT
        } else {
            val displayMetrics = DisplayMetrics()
            @Suppress("DEPRECATION")
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            widthPixel = width?.toFloat() ?: displayMetrics.widthPixels.toFloat()
            density = displayMetrics.density
        }
        // toInt truncates: 1000 px / 3.0 = 333.3, which becomes 333 dp.
        val widthDp = (widthPixel / density).toInt()

        return when (bannerSize) {
            BannerSize.InlineAdaptiveBannerAdSize -> {
                // Height is used only in this mode and is also converted from pixels, so 300 px at
                // 3.0 caps the banner at 100 dp. A null height falls back to the
                // current-orientation inline size.
                if (height != null) {
                    val maxHeightDp = (height / density).toInt()
                    AdSize.getInlineAdaptiveBannerAdSize(widthDp, maxHeightDp)
                } else {
                    AdSize.getCurrentOrientationInlineAdaptiveBannerAdSize(appContext, widthDp)
                }
            }

            BannerSize.CurrentOrientationInlineAdaptiveBannerAdSize -> {
                AdSize.getCurrentOrientationInlineAdaptiveBannerAdSize(appContext, widthDp)
            }

            BannerSize.PortraitInlineAdaptiveBannerAdSize -> {
                AdSize.getPortraitInlineAdaptiveBannerAdSize(appContext, widthDp)
            }

            BannerSize.CurrentOrientationAnchoredAdaptiveBannerAdSize -> {
                AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(appContext, widthDp)
            }

            BannerSize.PortraitAnchoredAdaptiveBannerAdSize -> {
                AdSize.getPortraitAnchoredAdaptiveBannerAdSize(appContext, widthDp)
            }
        }
    }

    /**
     * Stops dismiss callbacks only; the callback's reports keep firing.
     */
    fun clearListener() {
        listener = null
    }

    fun setListener(listener: AdDismissListener?) {
        this.listener = listener
    }

    /**
     * Takes a View visibility constant and changes only the ad view, not the layout that holds it.
     */
    fun setVisibility(visibility: Int) {
        adView.visibility = visibility
    }

    /**
     * Only the AdView is released; listener and callback references stay until clearListener is
     * called or the object is dropped.
     */
    fun destroy() {
        adView.destroy()
    }


    /**
     * Chooses which AdSize factory buildAdSize calls. Only InlineAdaptiveBannerAdSize uses the
     * height argument.
     */
    enum class BannerSize {
        CurrentOrientationAnchoredAdaptiveBannerAdSize,
        PortraitAnchoredAdaptiveBannerAdSize,
        CurrentOrientationInlineAdaptiveBannerAdSize,
        PortraitInlineAdaptiveBannerAdSize,
        InlineAdaptiveBannerAdSize
    }
}
