/*
 * Robolectric test that a failed AdMob banner load reaches both the host's listener and analytics.
 * The banner uses a real AdServiceAdapter, whose failure path logs ad_banner_load_fail to Firebase
 * Analytics with the ad id and message. Running the main looper delivers the load result. A
 * second, direct call to the adapter checks that long messages are shortened.
 */
package admob

import ads2.AdDismissListener
import ads4.AdServiceAdapter
import android.app.Activity
import android.app.Application
import android.graphics.Color
import android.os.Looper
import android.widget.FrameLayout
import testutil.AppStart
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdMobBannerAdTest {
    @get:Rule
    val appStart = AppStart()

    @Test
    fun failureReachesDismissListenerAndAnalytics() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val analytics = FirebaseAnalytics.getInstance(app)
        var failed = 0
        val banner = AdMobBannerAd(activity, AdServiceAdapter(app), Color.WHITE,
            AdMobBannerAd.BannerSize.PortraitAnchoredAdaptiveBannerAdSize)
        banner.setListener(object : AdDismissListener {
            override fun onClosed() {}
            override fun onLoaded() {}
            override fun onShown() {}
            override fun onFailedToLoad() { failed++ }
        })
        // Analytics events are counted from this point, so events logged earlier by AppStart or
        // app start-up do not affect the check.
        val before = analytics.loggedEvents.size
        banner.loadBanner("banner-unit", FrameLayout(activity))
        banner.loadAd(true, false)
        // The load result is posted to the main looper, so it must be run before the listener
        // count and the logged events are checked.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, failed)
        val event = analytics.loggedEvents.drop(before).single { it.name == "ad_banner_load_fail" }
        assertEquals("banner-unit", event.params.getString("ad_id"))
        // The test expects the load in the Robolectric environment to fail with exactly this
        // message.
        assertEquals("No fill.", event.params.getString("message"))

        // A long message is cut to its first 100 characters.
        AdServiceAdapter(app).onBannerFailedToLoad("banner-unit", "x".repeat(150))
        // The 150-character message arrives as 100 characters.
        assertEquals(100, analytics.loggedEvents.last().params.getString("message")!!.length)
    }
}
