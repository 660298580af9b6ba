/*
 * Exercises the app's own ads through AdsSdk. A local interstitial opens FullscreenAdActivity,
 * reports show, click and close events to Firebase Analytics, and opens the ad's store or web
 * link. In landscape, tapping the title opens the link, a disallowed load opens nothing, and a
 * banner reports the product it showed and a tap on it. Ad ids in the events join the placement
 * name and the product name with a dash. The Compose rule finds and clicks the Compose content of
 * the ads and controls its clock.
 */
package ownads

import adevents.AdEventCallback
import android.app.Application
import android.content.Intent
import android.graphics.Color
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import testutil.AppStart
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.analytics.FirebaseAnalytics
import cz.ixvofen.lib.elvelia.ui.FullscreenAdActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import sdk.AdsSdk

@RunWith(RobolectricTestRunner::class)
class LocalAdsTest {
    @get:Rule
    val appStart = AppStart()

    @get:Rule
    val compose = createEmptyComposeRule()

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    private fun events(name: String) = FirebaseAnalytics.getInstance(app).loggedEvents.filter { it.name == name }

    /**
     * Fetches the AdEventCallback registered in Koin; ads given this callback report the adlocal_
     * events checked below.
     */
    private fun appCallback() = GlobalContext.get().get<AdEventCallback>()

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    fun interstitialOpensAdAndReportsClickAndClose() {
        val interstitial = AdsSdk.createLocalInterstitial("testScrFullscr", listOf("personalitytest"))
        interstitial.setCallback(appCallback())
        // With true the ad is launched at once, so its activity is already queued on the
        // application when the next line reads it; false opens nothing.
        interstitial.loadAd(true)
        val started = shadowOf(app).nextStartedActivity
        assertEquals(FullscreenAdActivity::class.java.name, started.component!!.className)
        // The view model's current ad is the product just chosen, read back so that the test does
        // not depend on which one it is.
        val ad = AdsSdk.viewModel().currentAd()!!
        val title = app.getString(ad.title!!)
        assertEquals("testScrFullscr-${ad.productName}", events("adlocal_show").single().params.getString("ad_id"))

        val scenario = ActivityScenario.launch<FullscreenAdActivity>(started)
        compose.onNodeWithText(title).assertExists()
        compose.onNodeWithText("Install").performClick()
        assertEquals(1, events("adlocal_click").size)
        scenario.onActivity { activity ->
            val view = shadowOf(activity).nextStartedActivity
            assertEquals(Intent.ACTION_VIEW, view.action)
            // The link opened is the market URL when the ad has one, and otherwise the web URL.
            assertEquals(ad.marketUrl ?: ad.webUrl, view.dataString)
        }

        // The close control is clicked only after six seconds of Compose time have passed.
        compose.mainClock.advanceTimeBy(6_000)
        compose.onNodeWithContentDescription("close").performClick()
        assertEquals(1, events("adlocal_close").size)
        // Closing the ad finishes the fullscreen activity, which is checked on its own thread
        // through the scenario.
        scenario.onActivity { assertTrue(it.isFinishing) }
    }

    @Test
    @Config(qualifiers = "w800dp-h360dp-land")
    fun landscapeTapOpensTheAdTarget() {
        AdsSdk.createLocalInterstitial("testScrFullscr", listOf("personalitytest")).loadAd(true)
        val ad = AdsSdk.viewModel().currentAd()!!
        // This test sets no callback, so only the launch and the link are checked, not the events.
        val scenario = ActivityScenario.launch<FullscreenAdActivity>(shadowOf(app).nextStartedActivity)
        compose.onNodeWithText(app.getString(ad.title!!)).performClick()
        scenario.onActivity { activity ->
            assertEquals(ad.marketUrl ?: ad.webUrl, shadowOf(activity).nextStartedActivity.dataString)
        }
    }

    @Test
    fun notAllowedOpensNothingAndTaggedProductIsNeverOffered() {
        // A product passed in this list is left out, so the offers for it never include itself.
        val interstitial = AdsSdk.createLocalInterstitial("detail", listOf("iqtest"))
        interstitial.loadAd(false)
        assertNull(shadowOf(app).nextStartedActivity)
        // Only Google Play's ads, without the tagged product.
        assertEquals(listOf("iqtest", "babycaretracker"), AdsSdk.offers(listOf("personalitytest")).map { it.productName })
    }

    @Test
    fun bannerShowsAnAdAndReportsTap() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val container = FrameLayout(activity)
        activity.setContentView(container)
        val banner = AdsSdk.createLocalBanner("testScreenBnr", Color.DKGRAY, false, listOf("personalitytest"))
        banner.setCallback(appCallback())
        banner.attachTo(container)
        banner.setNonPersonalised(true)
        // The banner picks its product itself, so the product is read back from the show event by
        // stripping the placement prefix.
        val product = events("adlocal_show").single().params.getString("ad_id")!!.removePrefix("testScreenBnr-")
        // Offers with an empty list exclude nothing, so every product, including the one shown,
        // can be looked up here.
        val title = app.getString(AdsSdk.offers(emptyList()).first { it.productName == product }.title!!)

        compose.onNodeWithText(title).performClick()
        assertEquals("testScreenBnr-$product", events("adlocal_click").single().params.getString("ad_id"))
    }
}
