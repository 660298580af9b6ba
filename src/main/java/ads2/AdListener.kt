/*
 * Callback interface that keeps banner events apart from full-screen ad events. Every failure
 * carries a message, and the click, open, shown and paid events also name the screen they happened
 * on. Two events carry no ad id: a show request, and the report that no ad was ready.
 */
package ads2

/**
 * Reports of the AdMob wrappers: banner, interstitial and rewarded events.
 */
interface AdListener {
    fun onBannerClicked(adId: String, screen: String)
    fun onBannerClosed(adId: String)
    fun onBannerFailedToLoad(adId: String, message: String)
    fun onBannerLoaded(adId: String)
    fun onBannerOpened(adId: String, screen: String)

    fun onAdLoaded(adId: String)
    fun onAdFailedToLoad(adId: String, message: String)
    fun onAdShown(adId: String, screen: String)
    fun onAdClicked(adId: String, screen: String)
    fun onAdFailedToShow(adId: String, message: String)
    fun onPaidEvent(adId: String, screen: String)
    fun onAdShowRequested()
    fun onAdNotReady(loading: Boolean)

    fun onAdEvent(adId: String, screen: String)
}
