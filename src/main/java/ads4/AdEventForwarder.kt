package ads4

import adevents.AdEventCallback
import android.app.Application
import analytics.AnalyticsTracker
import app.util.Logger

/**
 * Each event is logged through Logger with a short label and then forwarded to the tracker
 * with the same unit and ad ids.
 */
class AdEventForwarder(application: Application) : AdEventCallback {

    private val adBridge = AnalyticsTracker(application)

    override fun onAdManage(adUnitId: String, adId: String) {
        Logger.logMethod(this, "onManage", "$adUnitId - $adId")
        adBridge.logAdLocalManage(adUnitId, adId)
    }

    override fun onAdShow(adUnitId: String, adId: String) {
        Logger.logMethod(this, "onShow", "$adUnitId - $adId")
        adBridge.logAdLocalShow(adUnitId, adId)
    }

    override fun onAdClose(adUnitId: String, adId: String, ) {
        Logger.logMethod(this, "onClose", "$adUnitId - $adId")
        adBridge.logAdLocalClose(adUnitId, adId)
    }

    override fun onAdClick(adUnitId: String, adId: String, ) {
        Logger.logMethod(this, "onClicked", "$adUnitId - $adId")
        adBridge.logAdLocalClick(adUnitId, adId)
    }
}
