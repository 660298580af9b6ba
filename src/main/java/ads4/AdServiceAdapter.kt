package ads4

import android.app.Application
import ads2.AdListener
import analytics.AnalyticsTracker

/**
 * Each AdListener callback forwards its arguments unchanged to exactly one AnalyticsTracker call.
 * The tracker is the only state, created once from the application.
 */
class AdServiceAdapter(application: Application) : AdListener {

    private val adService = AnalyticsTracker(application)

    override fun onBannerClosed(adId: String) {
        adService.logAdBannerClosed(adId)
    }

    override fun onBannerFailedToLoad(adId: String, message: String) {
        adService.logAdBannerLoadFail(adId, message)
    }

    override fun onAdShowRequested() {
        adService.logAdInterstitialShow()
    }

    override fun onAdNotReady(loading: Boolean) {
        // The loading flag is passed straight to the tracker.
        adService.logAdInterstitialShowResult(loading)
    }

    override fun onBannerLoaded(adId: String) {
        adService.logAdBannerLoadOk(adId)
    }

    override fun onAdClicked(adId: String, screen: String) {
        adService.logAdInterstitialClick(adId, screen)
    }

    override fun onAdFailedToShow(adId: String, message: String) {
        adService.logAdInterstitialOpenFail(adId, message)
    }

    override fun onBannerOpened(adId: String, screen: String) {
        adService.logAdBannerOpen(adId, screen)
    }

    override fun onAdLoaded(adId: String) {
        adService.logAdInterstitialLoadOk(adId)
    }

    override fun onPaidEvent(adId: String, screen: String) {
        adService.logAdInterstitialPaid(adId, screen)
    }

    override fun onAdEvent(adId: String, screen: String) {
        adService.logAdRewardedPaid(adId, screen)
    }

    override fun onAdFailedToLoad(adId: String, message: String) {
        adService.logAdInterstitialLoadFail(adId, message)
    }

    override fun onAdShown(adId: String, screen: String) {
        adService.logAdInterstitialOpen(adId, screen)
    }

    override fun onBannerClicked(adId: String, screen: String) {
        adService.logAdBannerClicked(adId, screen)
    }
}
