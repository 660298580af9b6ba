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

    private val analytics = AnalyticsTracker(application)

    override fun onAdManage(adUnitId: String, adId: String) {
        Logger.logMethod(this, "onManage", "$adUnitId - $adId")
        analytics.logAdLocalManage(adUnitId, adId)
    }

    override fun onAdShow(adUnitId: String, adId: String) {
        Logger.logMethod(this, "onShow", "$adUnitId - $adId")
        analytics.logAdLocalShow(adUnitId, adId)
    }

    override fun onAdClose(adUnitId: String, adId: String, ) {
        Logger.logMethod(this, "onClose", "$adUnitId - $adId")
        analytics.logAdLocalClose(adUnitId, adId)
    }

    override fun onAdClick(adUnitId: String, adId: String, ) {
        Logger.logMethod(this, "onClicked", "$adUnitId - $adId")
        analytics.logAdLocalClick(adUnitId, adId)
    }
}
