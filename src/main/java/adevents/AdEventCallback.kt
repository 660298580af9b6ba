/*
 * Callback for the show, click, close and manage events of an ad, each given the placement id and
 * the ad id.
 */
package adevents

/**
 * Events of the own ads: [adUnitId] names the placement, [adId] the ad shown in it.
 */
interface AdEventCallback {
    fun onAdShow(adUnitId: String, adId: String)
    fun onAdClick(adUnitId: String, adId: String)
    fun onAdClose(adUnitId: String, adId: String)
    fun onAdManage(adUnitId: String, adId: String)
}
