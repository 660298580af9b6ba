/*
 * A process-wide singleton that serves own ads from a fixed in-code catalog. initialize must run
 * before createLocalInterstitial or createLocalBanner, because both read appContext. setFlavor
 * chooses which catalog entries offers returns. The one AdsViewModel links LocalInterstitialAd,
 * which fills it, with the full-screen activity that reads it.
 */
package sdk

import ads.AdData
import ads.AdFlavor
import ads.AdLayout
import ads.AdType
import android.content.Context
import elvelia.R
import ownads.LocalBannerAd
import ownads.LocalInterstitialAd
import viewmodel.AdsViewModel

/**
 * The own-ads SDK: a small catalog of the maker's other apps, offered as fullscreen and banner
 * ads.
 */
object AdsSdk {
    /**
     * Reading this before initialize throws UninitializedPropertyAccessException. It stores
     * applicationContext, so ad objects never hold an Activity through it.
     */
    private lateinit var appContext: Context
    private var flavor = AdFlavor.GOOGLE_PLAY
    private var consentPolicy: () -> Boolean = { false }
    private val viewModel = AdsViewModel()

    val config = Config()

    /**
     * A product can appear once per flavor, as iqtest does. offers returns only the current
     * flavor's entries minus the products named in tags, so with the default flavor and tags
     * ["personalitytest"] two entries remain.
     */
    private val catalog = listOf(
        AdData(
            "iqtest", AdType.APP, AdFlavor.GOOGLE_PLAY, AdLayout.GENERIC, null,
            R.string.ad_iqtest_title, R.string.ad_iqtest_description, R.string.ad_iqtest_long_description,
            R.drawable.ad_iqtest_icon, R.drawable.ad_iqtest_image, R.color.ad_background, R.color.ad_foreground,
            R.color.ad_accent, R.color.ad_on_accent,
            "https://play.google.com/store/apps/details?id=cz.ixvofen.iqtest",
            "market://details?id=cz.ixvofen.iqtest"
        ),
        AdData(
            "babycaretracker", AdType.WEB, AdFlavor.GOOGLE_PLAY, AdLayout.GENERIC, null,
            R.string.ad_babycaretracker_title, R.string.ad_babycaretracker_description, null,
            R.drawable.ad_babycaretracker_icon, R.drawable.ad_babycaretracker_image, R.color.ad_background,
            R.color.ad_foreground, R.color.ad_accent, R.color.ad_on_accent,
            "https://play.google.com/store/apps/details?id=cz.ixvofen.babycaretracker", null
        ),
        AdData(
            "personalitytest", AdType.APP, AdFlavor.GOOGLE_PLAY, AdLayout.GENERIC, null,
            R.string.ad_personalitytest_title, R.string.ad_personalitytest_description, null,
            R.drawable.img_personality_ova, null, R.color.ad_background, R.color.ad_foreground,
            R.color.ad_accent, R.color.ad_on_accent,
            null, "market://details?id=cz.ixvofen.personalitytest"
        ),
        AdData(
            "iqtest", AdType.WEB, AdFlavor.HUAWEI, AdLayout.GENERIC, null,
            R.string.ad_iqtest_title, R.string.ad_iqtest_description, R.string.ad_iqtest_long_description,
            R.drawable.ad_iqtest_icon, R.drawable.ad_iqtest_image, R.color.ad_background, R.color.ad_foreground,
            R.color.ad_accent, R.color.ad_on_accent,
            "https://appgallery.huawei.com/app/cz.ixvofen.iqtest", null
        ),
    )

    fun initialize(context: Context) {
        appContext = context.applicationContext
    }

    fun setFlavor(flavor: AdFlavor) {
        this.flavor = flavor
    }

    /** The app's consent state, kept beside [config]. */
    fun setConsentPolicy(policy: () -> Boolean) {
        consentPolicy = policy
    }

    fun viewModel(): AdsViewModel = viewModel

    /**
     * Built on appContext, which is why LocalInterstitialAd needs FLAG_ACTIVITY_NEW_TASK to start
     * its activity.
     */
    fun createLocalInterstitial(name: String, tags: List<String>) = LocalInterstitialAd(appContext, name, tags)

    /** Own ads are never personalised, so the banner has no use for [personalised]. */
    fun createLocalBanner(name: String, bgColor: Int, personalised: Boolean, tags: List<String>) =
        LocalBannerAd(appContext, name, bgColor, tags)

    /** The ads of the current flavor, never one of a product named in [tags]. */
    fun offers(tags: List<String>): List<AdData> = catalog.filter { it.flavor == flavor && it.productName !in tags }

    class Config {
        private var personalized = false

        fun setPersonalized(personalized: Boolean) {
            this.personalized = personalized
        }
    }
}
