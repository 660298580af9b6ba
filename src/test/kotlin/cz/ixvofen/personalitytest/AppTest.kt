/*
 * Checks the state left after application start. The ad objects must be registered in the Koin
 * container, and the personality repository must be reachable from App and return English data.
 * One crash report must have a message starting with ichk:, and exactly one ads_start_condition
 * analytics event must be logged.
 */
package cz.ixvofen.personalitytest

import adevents.AdEventCallback
import ads2.AdConfig
import ads2.AdListener
import ads3.AdmobInterstitialPreloader
import testutil.AppStart
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import model.PersonalityType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppTest {
    @get:Rule
    val appStart = AppStart()

    @Test
    fun startWiresAdsAndReportsStartState() {
        val app = ApplicationProvider.getApplicationContext<App>()

        val koin = GlobalContext.get()
        assertNotNull(koin.get<AdConfig>())
        assertNotNull(koin.get<AdListener>())
        assertNotNull(koin.get<AdEventCallback>())
        assertNotNull(koin.get<AdmobInterstitialPreloader>())
        assertEquals("The Planner", App.personalityTypeRepository.getPersonalityTypeData("en", PersonalityType.INTJ)!!.title)

        // Only the last recorded exception is checked, so earlier reports do not affect the
        // result.
        val refused = FirebaseCrashlytics.getInstance().recordedExceptions.last()
        assertTrue(refused.message!!.startsWith("ichk:"))
        // Counting rather than checking for presence makes a second report of the start condition
        // fail the test.
        assertEquals(1, FirebaseAnalytics.getInstance(app).loggedEvents.count { it.name == "ads_start_condition" })
    }
}
