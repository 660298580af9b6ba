/*
 * Turns ad listener callbacks for banners, interstitials and rewarded ads into AnalyticsTracker
 * events, one tracker call per callback. It keeps no state and filters nothing. Ids, screen names
 * and failure messages pass through unchanged.
 */
package ads4

import android.app.Application
import ads2.AdListener
import analytics.AnalyticsTracker

class AdServiceAdapter(application: Application) : AdListener {

    private val analytics = AnalyticsTracker(application)

    override fun onBannerClosed(adId: String) {
        analytics.logAdBannerClosed(adId)
    }

    override fun onBannerFailedToLoad(adId: String, message: String) {
        analytics.logAdBannerLoadFail(adId, message)
    }

    /**
     * Logged without an ad id. When no ad is ready, the outcome arrives separately through
     * onAdNotReady.
     */
    override fun onAdShowRequested() {
        analytics.logAdInterstitialShow()
    }

    override fun onAdNotReady(loading: Boolean) {
        // The loading flag is passed straight to the tracker.
        analytics.logAdInterstitialShowResult(loading)
    }

    override fun onBannerLoaded(adId: String) {
        analytics.logAdBannerLoadOk(adId)
    }

    override fun onAdClicked(adId: String, screen: String) {
        analytics.logAdInterstitialClick(adId, screen)
    }

    override fun onAdFailedToShow(adId: String, message: String) {
        analytics.logAdInterstitialOpenFail(adId, message)
    }

    override fun onBannerOpened(adId: String, screen: String) {
        analytics.logAdBannerOpen(adId, screen)
    }

    override fun onAdLoaded(adId: String) {
        analytics.logAdInterstitialLoadOk(adId)
    }

    /**
     * Paid events from this callback are always recorded as interstitial revenue.
     */
    override fun onPaidEvent(adId: String, screen: String) {
        analytics.logAdInterstitialPaid(adId, screen)
    }

    /**
     * The generic onAdEvent is recorded as a rewarded paid event, not as an interstitial one.
     */
    override fun onAdEvent(adId: String, screen: String) {
        analytics.logAdRewardedPaid(adId, screen)
    }

    override fun onAdFailedToLoad(adId: String, message: String) {
        analytics.logAdInterstitialLoadFail(adId, message)
    }

    override fun onAdShown(adId: String, screen: String) {
        analytics.logAdInterstitialOpen(adId, screen)
    }

    override fun onBannerClicked(adId: String, screen: String) {
        analytics.logAdBannerClicked(adId, screen)
    }
}
