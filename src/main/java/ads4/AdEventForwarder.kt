package ads4

import adevents.AdEventCallback
import android.app.Application
import analytics.AnalyticsTracker
import adlogging.AdAnalytics

/**
 * Each event is logged through AdAnalytics with a short label and then forwarded to the tracker
 * with the same unit and ad ids.
 */
class AdEventForwarder(application: Application) : AdEventCallback {

    private val adBridge = AnalyticsTracker(application)

    override fun onAdManage(adUnitId: String, adId: String) {
        AdAnalytics.logEvent(this, "onManage", "$adUnitId - $adId")
        adBridge.logAdLocalManage(adUnitId, adId)
    }

    override fun onAdShow(adUnitId: String, adId: String) {
        AdAnalytics.logEvent(this, "onShow", "$adUnitId - $adId")
        adBridge.logAdLocalShow(adUnitId, adId)
    }

    override fun onAdClose(adUnitId: String, adId: String, ) {
        AdAnalytics.logEvent(this, "onClose", "$adUnitId - $adId")
        adBridge.logAdLocalClose(adUnitId, adId)
    }

    override fun onAdClick(adUnitId: String, adId: String, ) {
        AdAnalytics.logEvent(this, "onClicked", "$adUnitId - $adId")
        adBridge.logAdLocalClick(adUnitId, adId)
    }
}
