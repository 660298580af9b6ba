/*
 * Checks that when the consent information update fails, the consent manager flags a fallback and
 * still lets ads be requested exactly once. An ad configuration built on that manager then allows
 * only non-personalised ads. The activity comes from Robolectric, and the main looper is drained
 * so that the posted consent callbacks run before the asserts.
 */
package app.consent

import ads2.AdConfig
import ads2.InitSettings
import android.app.Activity
import android.os.Looper
import testutil.AppStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ConsentManagerTest {
    @get:Rule
    val appStart = AppStart()

    @Test
    fun failedInfoUpdateFallsBackToNonPersonalisedAds() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val consentManager = ConsentManager()
        var canRequestAdsCalls = 0
        consentManager.initialize(activity, { canRequestAdsCalls++ })
        // Without idling the main looper the posted consent callbacks would not have run, and the
        // counter would still be 0.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(consentManager.adsFallback)
        assertEquals(1, canRequestAdsCalls)
        // The configuration reads the fallback from the manager passed in, so the three checks
        // below follow from the failed update above.
        val config = AdConfig(consentManager, InitSettings(emptyList(), false, true, 0.1f))
        assertFalse(config.isPersonalisedAllowed())
        assertTrue(config.isNonPersonalisedAllowed())
        assertTrue(config.useNonPersonalised())
    }
}
