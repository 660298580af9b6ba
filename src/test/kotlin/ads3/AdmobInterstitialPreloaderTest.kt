/*
 * Robolectric tests of AdmobInterstitialPreloader under given consent. Each test counts analytics
 * events before and after an action, because the FirebaseAnalytics instance and its logged events
 * are shared. The tests cover three rules: a personalised failure retries once non-personalised
 * and only then tells the host; a second show inside the interval logs nothing; and releasing an
 * older listener leaves the newer one in place.
 */
package ads3

import ads2.AdConfig
import ads2.AdDismissListener
import ads2.InitSettings
import ads4.AdServiceAdapter
import android.app.Activity
import android.app.Application
import android.os.Looper
import testutil.AppStart
import androidx.test.core.app.ApplicationProvider
import app.consent.ConsentManager
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdmobInterstitialPreloaderTest {
    @get:Rule
    val appStart = AppStart()

    /**
     * Both getters look up the instance again on each use, so every test reads the app that
     * AppStart has set up.
     */
    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private val analytics get() = FirebaseAnalytics.getInstance(app)

    private class CountingListener : AdDismissListener {
        var failed = 0
        override fun onClosed() {}
        override fun onLoaded() {}
        override fun onShown() {}
        override fun onFailedToLoad() { failed++ }
    }

    /** Consent given: personalised ads allowed, no fallback (the stand-in never gives it). */
    private fun consentedConfig(): AdConfig {
        val consentManager = ConsentManager()
        // canRequestAds is a private field, so reflection forces it to true; renaming that field
        // would break every test here at run time.
        ConsentManager::class.java.getDeclaredField("canRequestAds").apply { isAccessible = true }.setBoolean(consentManager, true)
        return AdConfig(consentManager, InitSettings(emptyList(), false, true, 0.1f))
    }

    private fun preloader(config: AdConfig) =
        AdmobInterstitialPreloader(app, "unit", config, AdServiceAdapter(app), 30)

    /**
     * This counts every matching event ever logged, so callers subtract an earlier count to
     * isolate their own.
     */
    private fun count(event: String) = analytics.loggedEvents.count { it.name == event }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun personalisedFailureRetriesNonPersonalisedOnceThenTellsHost() {
        val preloader = preloader(consentedConfig())
        val host = CountingListener()
        preloader.setAdListener(host)
        val failures = count("ad_interstitial_load_fail")
        preloader.loadIfNeeded()
        idle()
        // Two failures are logged, the personalised attempt and its single non-personalised retry,
        // yet the host hears only the final one.
        assertEquals(2, count("ad_interstitial_load_fail") - failures)
        assertEquals(1, host.failed)
        assertFalse(preloader.isLoaded())
    }

    @Test
    fun showInsideIntervalIsSkipped() {
        val preloader = preloader(consentedConfig())
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val notLoaded = count("ad_interstitial_show_not_loaded") + count("ad_interstitial_show_when_loading")
        assertFalse(preloader.show(activity))
        assertFalse(preloader.show(activity))
        // The first show logs either not-loaded or loading, depending on the preloader's state,
        // and the second, inside the interval, returns false without logging either.
        assertEquals(1, count("ad_interstitial_show_not_loaded") + count("ad_interstitial_show_when_loading") - notLoaded)
    }

    @Test
    fun releasingOlderListenerKeepsNewerOne() {
        val preloader = preloader(consentedConfig())
        val older = CountingListener()
        val newer = CountingListener()
        preloader.setAdListener(older)
        preloader.setAdListener(newer)
        // older is no longer the current listener, so releasing it must not clear newer; newer
        // alone then receives the single failure.
        preloader.releaseAdListener(older)
        preloader.loadIfNeeded()
        idle()
        assertEquals(1, newer.failed)
        assertEquals(0, older.failed)
    }
}
