package app.consent

import ads2.AdConfig
import ads2.InitSettings
import android.app.Activity
import android.os.Looper
import testutil.startProviders
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ConsentManagerTest {
    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun failedInfoUpdateFallsBackToNonPersonalisedAds() {
        startProviders()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val consentManager = ConsentManager()
        var canRequestAdsCalls = 0
        consentManager.initialize(activity, { canRequestAdsCalls++ })
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(consentManager.adsFallback)
        assertEquals(1, canRequestAdsCalls)
        val config = AdConfig(consentManager, InitSettings(emptyList(), false, true, 0.1f))
        assertFalse(config.isPersonalisedAllowed())
        assertTrue(config.isNonPersonalisedAllowed())
        assertTrue(config.useNonPersonalised())
    }
}
