/*
 * Drives the main screen through Robolectric: stepping the intro pages forward and back, the
 * buttons shown once answers are stored, the one-time tutorial launch, starting the test behind an
 * interstitial request, and saving a language from the dialog. Every call to start() builds a
 * fresh activity. Launched screens are read from the shadow's queue of started intents, taking one
 * per read. Some tests drain that queue first so the tutorial intent does not answer later checks.
 */
package cz.ixvofen.personalitytest

import ads4.PreferenceStore
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testutil.AppStart

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val appStart = AppStart()

    private val app get() = ApplicationProvider.getApplicationContext<App>()

    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun nextAndBackStepIntroPages() {
        val activity = start()
        val content = activity.findViewById<View>(R.id.main_content)
        content.findViewById<View>(R.id.next_page_btn).performClick()
        assertEquals(View.VISIBLE, content.findViewById<View>(R.id.page1_container).visibility)
        // The first back press returns from page 1 to page 0 without finishing; only a back press
        // on page 0 finishes the activity.
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(View.VISIBLE, content.findViewById<View>(R.id.page0_container).visibility)
        assertFalse(activity.isFinishing)
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun storedAnswersShowLastResultAndIqTest() {
        assertEquals(View.VISIBLE, start().findViewById<View>(R.id.about_test_btn).visibility)
        // Once any answers string is stored, the next start hides the about button and shows the
        // last-result and IQ test buttons.
        PreferenceStore.setAnswers(app, "[1,2]")
        val activity = start()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.about_test_btn).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.last_test_result_btn).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.iq_test_btn).visibility)
    }

    @Test
    fun firstStartOpensTutorialOnce() {
        val first = start()
        assertEquals(SlidingTutorialActivity::class.java.name, shadowOf(first).nextStartedActivity.component!!.className)
        // The second start launches nothing, so within one test the tutorial opens only on the
        // first start.
        assertNull(shadowOf(start()).nextStartedActivity)
    }

    @Test
    fun startTestOffersTheInterstitialThenOpensTheTest() {
        val activity = start()
        // Takes the tutorial intent off the queue so that the next read returns what the start
        // button launched.
        shadowOf(activity).nextStartedActivity
        // Interstitial show requests are counted through analytics events whose names start with
        // ad_interstitial_show_.
        fun showRequests() = FirebaseAnalytics.getInstance(app).loggedEvents.count { it.name.startsWith("ad_interstitial_show_") }
        val before = showRequests()
        activity.findViewById<View>(R.id.start_test_btn).performClick()
        // One click adds exactly one show request, and the test screen is launched while the main
        // screen finishes.
        assertEquals(before + 1, showRequests())
        assertEquals(TestActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun savedLanguageIsStoredAndMainRestarts() {
        val activity = start()
        shadowOf(activity).nextStartedActivity
        activity.findViewById<View>(R.id.language_btn).performClick()
        // The dialog fragment is added through a transaction that only completes once the main
        // looper runs.
        idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("language_dialog") as LanguageDialogFragment
        val root = dialog.requireView()
        root.findViewById<TextView>(R.id.text_de).performClick()
        // Saving goes through the toolbar menu action, not a button, so it is triggered with
        // performIdentifierAction.
        root.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_save, 0)
        idle()
        assertEquals("de", PreferenceStore.getLanguage(app))
        assertTrue(activity.isFinishing)
        // After a save the main screen finishes and launches itself again, so the new language
        // takes effect.
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // Empties the stored language again so that later tests start from the default.
        PreferenceStore.setLanguage(app, "")
    }
}
