/*
 * Sends usage events and user properties to Firebase Analytics for ads, the test flow, language
 * choice and clicks. One FirebaseAnalytics instance is fetched from the context at construction
 * and shared by every method. Each log method builds an optional Bundle of string parameters and
 * calls logEvent once, or twice in two cases. Every log method first checks the enabled flag and
 * returns without logging when it is false. The two user-property setters, setLanguage and
 * setAppFlavor, skip that check.
 */
package analytics

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import model.PersonalityType
import funnel.FunnelEvent

class AnalyticsTracker(context: Context) {

    private val enabled = true  // local disabling of usage tracking
    /**
     * Obtained once per tracker; the constructor's context is used only here and is not kept as a
     * field.
     */
    private val analytics = FirebaseAnalytics.getInstance(context)

    /**
     * Sets a user property rather than logging an event, so it runs regardless of the enabled
     * flag.
     */
    fun setLanguage(langCode: String) {
        analytics.setUserProperty("language", langCode)
    }

    fun logHouseAdClick(adName: String) {
        if (!enabled) {
            return
        }
        val bundle = Bundle().apply {
            putString("ad_name", adName)
        }
        analytics.logEvent("ixvofen_ad_click", bundle)
    }

    fun logExitTest(questionNumber: Int) {
        if (!enabled) {
            return
        }
        val bundle = Bundle().apply {
            // The question number is sent as text with a q- prefix, so question 7 becomes "q-7".
            putString("qnum", "q-$questionNumber")
        }
        analytics.logEvent("exit_test", bundle)
    }

    fun logExitTestConfirmed(questionNumber: Int) {
        if (!enabled) {
            return
        }
        // Same "q-N" format as logExitTest, so both events carry matching qnum values for the same
        // question.
        val bundle = Bundle().apply {
            putString("qnum", "q-$questionNumber")
        }
        analytics.logEvent("exit_test_confirmed", bundle)
    }

    /**
     * Sends the event name carried by the FunnelEvent exactly as given, with no parameters.
     */
    fun logFunnelEvent(funnelEvent: FunnelEvent) {
        if (!enabled) {
            return
        }
        analytics.logEvent(funnelEvent.event, null)
    }

    /**
     * Logs two events per call: one keyed by language plus type and one by type alone. For
     * example, language "en" and a type named A give "en-A" on pers_interest_lang, then "A" on
     * pers_interest.
     */
    fun logPersonalityInterest(personality: PersonalityType, langCode: String) {
        if (!enabled) {
            return
        }
        val bundle1 = Bundle().apply {
            putString("personality", "$langCode-${personality.name}")
        }
        analytics.logEvent("pers_interest_lang", bundle1)
        val bundle2 = Bundle().apply {
            putString("personality", personality.name)
        }
        analytics.logEvent("pers_interest", bundle2)
    }

    fun logSelectedLanguage(langCode: String) {
        if (!enabled) {
            return
        }
        val bundle = Bundle().apply {
            putString("lang_code", langCode)
        }
        analytics.logEvent("selected_language", bundle)
    }

    fun logSelectedLanguageFirstLaunch(langCode: String) {
        if (!enabled) {
            return
        }
        val bundle = Bundle().apply {
            putString("lang_code", langCode)
        }
        analytics.logEvent("selected_language_first_launch", bundle)
    }

    /**
     * Logs two events. The first joins langCode to the main type and to the string form of the
     * whole list: "de" with main type A and a standard list of A and B gives main_pers "de-A" and
     * personalities "de-[A, B]". The second carries only the bare main type name.
     */
    fun logTestResult(mainPersonality: PersonalityType, personalityTypes: List<*>, langCode: String) {
        if (!enabled) {
            return
        }
        val bundle = Bundle().apply {
            putString("main_pers", "$langCode-${mainPersonality.name}")
            putString("personalities", "$langCode-$personalityTypes")
        }
        analytics.logEvent("test_result", bundle)
        val bundle2 = Bundle().apply {
            putString("main_pers", mainPersonality.name)
        }
        analytics.logEvent("test_just_result", bundle2)
    }

    fun logAdBannerClicked(adId: String, screen: String) {
        if (!enabled) {
            return
        }
        val bundle = Bundle().apply {
            // The screen name is stored under the "activity" key, as in the other click, open and
            // paid ad methods.
            putString("ad_id", adId)
            putString("activity", screen)
        }
        analytics.logEvent("ad_banner_clicked", bundle)
    }

    fun logAdBannerClosed(adId: String) {
        if (!enabled) {
            return
        }
        val bundle = Bundle().apply {
            putString("ad_id", adId)
        }
        analytics.logEvent("ad_banner_closed", bundle)
    }

    fun logAdBannerLoadFail(adId: String, message: String) {
        if (!enabled) {
            return
        }
        val bundle = Bundle().apply {
            putString("ad_id", adId)
            // Keeps at most the first 100 characters. A 250-character message is cut to 100, a
            // 40-character one is sent whole, and an empty one is sent as an empty string.
            putString("message", message.substring(0, message.length.coerceAtMost(100)))
        }
        analytics.logEvent("ad_banner_load_fail", bundle)
    }

    fun logAdBannerLoadOk(adId: String) {
        if (!enabled) {
            return
        }
        val bundle = Bundle().apply {
            putString("ad_id", adId)
        }
        analytics.logEvent("ad_banner_load_ok", bundle)
    }

    fun logAdBannerOpen(adId: String, screen: String) {
        if (!enabled) {
            return
        }
        val bundle = Bundle().apply {
            putString("ad_id", adId)
            putString("activity", screen)
        }
        analytics.logEvent("ad_banner_open", bundle)
    }

    fun logAdInterstitialClick(adId: String, screen: String) {
        if (!enabled) {
            return
        }
        val bundle = Bundle().apply {
            putString("ad_id", adId)
            putString("activity", screen)
        }
        analytics.logEvent("ad_interstitial_click", bundle)
    }

    fun logAdInterstitialLoadFail(adId: String, message: String) {
        if (!enabled) {
            return
        }
        val bundle = Bundle().apply {
            putString("ad_id", adId)
            // Same 100-character cut as in logAdBannerLoadFail.
            putString("message", message.substring(0, message.length.coerceAtMost(100)))
        }
        analytics.logEvent("ad_interstitial_load_fail", bundle)
    }

    fun logAdInterstitialLoadOk(adId: String) {
        if (!enabled) {
            return
        }
        val bundle = Bundle().apply {
            putString("ad_id", adId)
        }
        analytics.logEvent("ad_interstitial_load_ok", bundle)
    }

    fun logAdInterstitialOpen(adId: String, screen: String) {
        if (!enabled) {
            return
        }
        val bundle = Bundle().apply {
            putString("ad_id", adId)
            putString("activity", screen)
        }
        analytics.logEvent("ad_interstitial_open", bundle)
    }

    fun logAdInterstitialOpenFail(adId: String, message: String) {
        if (!enabled) {
            return
        }
        val bundle = Bundle().apply {
            putString("ad_id", adId)
            // Same 100-character cut as the other failure methods.
            putString("message", message.substring(0, message.length.coerceAtMost(100)))
        }
        analytics.logEvent("ad_interstitial_open_fail", bundle)
    }

    fun logAdInterstitialPaid(adId: String, screen: String) {
        if (!enabled) {
            return
        }
        val bundle = Bundle().apply {
            putString("ad_id", adId)
            putString("activity", screen)
        }
        analytics.logEvent("ad_interstitial_paid", bundle)
    }

    /**
     * Takes no arguments and sends the event without parameters. logAdInterstitialShowResult
     * reports the load state separately.
     */
    fun logAdInterstitialShow() {
        if (!enabled) {
            return
        }
        analytics.logEvent("ad_interstitial_show", null)
    }

    fun logAdInterstitialShowResult(loading: Boolean) {
        if (!enabled) {
            return
        }
        // loading true maps to the "show_when_loading" event and false to "show_not_loaded". Each
        // call logs exactly one of the two.
        if (loading) {
            analytics.logEvent("ad_interstitial_show_when_loading", null)
        } else {
            analytics.logEvent("ad_interstitial_show_not_loaded", null)
        }
    }

    fun logAdNativeClicked(adId: String, screen: String) {
        if (!enabled) {
            return
        }
        val bundle = Bundle().apply {
            putString("ad_id", adId)
            putString("activity", screen)
        }
        analytics.logEvent("ad_native_clicked", bundle)
    }

    fun logAdNativeClosed(adId: String) {
        if (!enabled) {
            return
        }
        val bundle = Bundle().apply {
            putString("ad_id", adId)
        }
        analytics.logEvent("ad_native_closed", bundle)
    }

    fun logAdNativeLoadFail(adId: String, message: String) {
        if (!enabled) {
            return
        }
        val bundle = Bundle().apply {
            putString("ad_id", adId)
            // Same 100-character cut as the banner and interstitial failure methods.
            putString("message", message.substring(0, message.length.coerceAtMost(100)))
        }
        analytics.logEvent("ad_native_load_fail", bundle)
    }

    fun logAdNativeLoadOk(adId: String) {
        if (!enabled) {
            return
        }
        val bundle = Bundle().apply {
            putString("ad_id", adId)
        }
        analytics.logEvent("ad_native_load_ok", bundle)
    }

    fun logAdNativeOpen(adId: String, screen: String) {
        if (!enabled) {
            return
        }
        val bundle = Bundle().apply {
            putString("ad_id", adId)
            putString("activity", screen)
        }
        analytics.logEvent("ad_native_open", bundle)
    }

    fun logAdRewardedPaid(adId: String, screen: String) {
        if (!enabled) {
            return
        }
        val bundle = Bundle().apply {
            putString("ad_id", adId)
            putString("activity", screen)
        }
        analytics.logEvent("ad_rewarded_paid", bundle)
    }

    fun logAdLocalClick(adUnitId: String, adId: String) {
        if (!enabled) {
            return
        }
        val bundle = Bundle().apply {
            // The unit id and ad id are joined with a hyphen into one ad_id value, so unit "u1"
            // and ad "7" give "u1-7". All four adlocal methods use this format.
            putString("ad_id", "$adUnitId-$adId")
        }
        analytics.logEvent("adlocal_click", bundle)
    }

    fun logAdLocalClose(adUnitId: String, adId: String) {
        if (!enabled) {
            return
        }
        val bundle = Bundle().apply {
            putString("ad_id", "$adUnitId-$adId")
        }
        analytics.logEvent("adlocal_close", bundle)
    }

    fun logAdLocalManage(adUnitId: String, adId: String) {
        if (!enabled) {
            return
        }
        val bundle = Bundle().apply {
            putString("ad_id", "$adUnitId-$adId")
        }
        analytics.logEvent("adlocal_manage", bundle)
    }

    fun logAdLocalShow(adUnitId: String, adId: String) {
        if (!enabled) {
            return
        }
        val bundle = Bundle().apply {
            putString("ad_id", "$adUnitId-$adId")
        }
        analytics.logEvent("adlocal_show", bundle)
    }

    fun logAdsStartCondition(cause: String, msg: String) {
        if (!enabled) {
            return
        }
        val bundle = Bundle().apply {
            putString("ad_block_cause", cause)
            // A blank message such as "" or "  " adds no message key, so the event then carries
            // only ad_block_cause.
            if (msg.isNotBlank()) {
                putString("message", msg)
            }
        }
        analytics.logEvent("ads_start_condition", bundle)
    }

    /**
     * Sets a fixed flavor value and, like setLanguage, does not check the enabled flag.
     */
    fun setAppFlavor() {
        analytics.setUserProperty("app_flavor", "googlePlay")
    }

    fun logUserClick(itemName: String) {
        if (!enabled) {
            return
        }
        val bundle = Bundle().apply {
            // The item name is passed through unchanged, with no trimming or length cut, unlike
            // the ad failure messages.
            putString("item_name", itemName)
        }
        analytics.logEvent("user_click", bundle)
    }
}
