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

    override fun loadAd(adId: String) {
        adService.logAdBannerClosed(adId)
    }

    override fun reportLoadError(adId: String, message: String) {
        adService.logAdBannerLoadFail(adId, message)
    }

    override fun initialize() {
        adService.logAdInterstitialShow()
    }

    override fun setConsent(userConsent: Boolean) {
        // The consent flag is passed straight to the tracker.
        adService.logAdInterstitialShowResult(userConsent)
    }

    override fun onAdReady(adId: String) {
        adService.logAdBannerLoadOk(adId)
    }

    override fun onAdShown(adId: String, screen: String) {
        adService.logAdInterstitialClick(adId, screen)
    }

    override fun onAdFailed(adId: String, message: String) {
        adService.logAdInterstitialOpenFail(adId, message)
    }

    override fun onAdClosed(adId: String, screen: String) {
        adService.logAdBannerOpen(adId, screen)
    }

    override fun onAdDismissed(adId: String) {
        adService.logAdInterstitialLoadOk(adId)
    }

    override fun onAdClicked(adId: String, screen: String) {
        adService.logAdInterstitialPaid(adId, screen)
    }

    override fun onAdImpression(adId: String, screen: String) {
        adService.logAdRewardedPaid(adId, screen)
    }

    override fun onAdError(adId: String, message: String) {
        adService.logAdInterstitialLoadFail(adId, message)
    }

    override fun onAdRewarded(adId: String, screen: String) {
        adService.logAdInterstitialOpen(adId, screen)
    }

    override fun onAdLoadedAck(adId: String, screen: String) {
        adService.logAdBannerClicked(adId, screen)
    }
}
