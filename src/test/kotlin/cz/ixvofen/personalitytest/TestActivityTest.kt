/*
 * Drives the 56-question test screen: answering every question, moving back, restoring unfinished
 * answers from preferences, leaving through the exit dialog, keeping state across recreation, and
 * the ad steps. Answers are given by clicking one of six answer views, then the next button, and
 * progress is read as the text n / 56. Dialogs are taken as the latest one Robolectric has seen.
 * Launched screens are read from both the activity's and the application's queue of started
 * intents.
 */
package cz.ixvofen.personalitytest

import ads2.AdsModule
import ads4.PreferenceStore
import android.app.Activity
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import cz.ixvofen.lib.elvelia.ui.FullscreenAdActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import ownads.LocalBannerAd
import testutil.AppStart

@RunWith(RobolectricTestRunner::class)
class TestActivityTest {
    @get:Rule
    val appStart = AppStart()

    // Keeps the own banner's endless animation from running the main looper on and on.
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app get() = ApplicationProvider.getApplicationContext<App>()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Returns the controller rather than the activity so that one test can recreate the same
     * activity.
     */
    private fun start(): ActivityController<TestActivity> = Robolectric.buildActivity(TestActivity::class.java).setup()

    private fun progress(activity: Activity) = activity.findViewById<TextView>(R.id.progress_text).text.toString()

    private fun answerAndNext(activity: Activity, answer: Int) {
        // The index itself is what gets stored: answering 0 to 5 in turn stores 0,1,2,3,4,5, and
        // an index above 5 throws.
        activity.findViewById<View>(intArrayOf(R.id.answer1, R.id.answer2, R.id.answer3, R.id.answer4, R.id.answer5, R.id.answer6)[answer]).performClick()
        activity.findViewById<View>(R.id.next_button).performClick()
    }

    /**
     * Drains both queues fully, the activity's first and then the application's, where ads are
     * launched.
     */
    private fun startedActivities(activity: Activity) =
        generateSequence { shadowOf(activity).nextStartedActivity }.toList() +
            generateSequence { shadowOf(app).nextStartedActivity }.toList()

    private fun latestDialog() = ShadowDialog.getLatestDialog() as AlertDialog

    private fun press(button: Int) {
        latestDialog().getButton(button).performClick()
        // Idles after the click so that whatever the button posts has run.
        idle()
    }

    @Test
    fun answeringAllQuestionsOpensResultAndStoresAnswers() {
        val activity = start().get()
        // it % 6 cycles the answers 0 to 5, so the stored list begins 0,1,2,3,4,5,0.
        repeat(56) { answerAndNext(activity, it % 6) }
        val result = startedActivities(activity).last { it.component!!.className == ResultActivity::class.java.name }
        val answers = result.getStringExtra("cz.ixvofen.personalitytest.extra_answers")!!
        assertTrue(answers.startsWith("[0,1,2,3,4,5,0,"))
        assertEquals(answers, PreferenceStore.getAnswers(app))
        // Finishing the test leaves the unfinished answers stored as an empty list.
        assertEquals("[]", PreferenceStore.getUnfinishedAnswers(app))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun previousStaysAtFirstQuestion() {
        val activity = start().get()
        assertEquals("1 / 56", progress(activity))
        activity.findViewById<View>(R.id.previous_button).performClick()
        // Previous on the first question does nothing; after one answer it returns to question 1
        // and shows the stored answer 2.
        assertEquals("1 / 56", progress(activity))
        answerAndNext(activity, 2)
        activity.findViewById<View>(R.id.previous_button).performClick()
        assertEquals("1 / 56", progress(activity))
        assertEquals("2", activity.findViewById<TextView>(R.id.selected_value).text.toString())
    }

    @Test
    fun storedUnfinishedAnswersAreOfferedForRestore() {
        PreferenceStore.setUnfinishedAnswers(app, "[1,2,3]")
        val resumed = start().get()
        press(DialogInterface.BUTTON_POSITIVE)
        // Restoring three stored answers continues at question 4.
        assertEquals("4 / 56", progress(resumed))

        val declined = start().get()
        press(DialogInterface.BUTTON_NEGATIVE)
        assertEquals("1 / 56", progress(declined))
        // Declining starts again at question 1 and empties the stored list, so the next start
        // would offer nothing.
        assertEquals("[]", PreferenceStore.getUnfinishedAnswers(app))

        PreferenceStore.setUnfinishedAnswers(app, List(56) { 2 }.joinToString(",", "[", "]"))
        val full = start().get()
        press(DialogInterface.BUTTON_POSITIVE)
        // A full list of 56 answers restores onto the last question, 56 / 56, and not past it.
        assertEquals("56 / 56", progress(full))
    }

    @Test
    fun backAsksToExitAndConfirmingReturnsToMain() {
        val activity = start().get()
        activity.onBackPressedDispatcher.onBackPressed()
        press(DialogInterface.BUTTON_POSITIVE)
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun answersAndPositionSurviveRecreation() {
        val controller = start()
        answerAndNext(controller.get(), 4)
        answerAndNext(controller.get(), 1)
        // The latest dialog is kept so that a restore dialog shown after recreation would be
        // detected as a new object.
        val dialogBefore = ShadowDialog.getLatestDialog()
        // After two answers the activity is on question 3. Recreation must keep both answers and
        // that position, and previous then shows the second answer, 1.
        controller.recreate()
        val activity = controller.get()
        assertEquals("3 / 56", progress(activity))
        activity.findViewById<View>(R.id.previous_button).performClick()
        assertEquals("1", activity.findViewById<TextView>(R.id.selected_value).text.toString())
        // A running test is not offered the restore of its own answers.
        assertTrue(ShadowDialog.getLatestDialog() === dialogBefore)
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    fun bannerChainEndsOnOwnBanner() {
        // The consent stand-in fails: only non-personalised ads are allowed, and AdMob has no fill.
        val activity = start().get()
        // Consent is started by hand on this activity and the looper idled, so its outcome is
        // settled before the next clicks move the banner on.
        AdsModule.getConsentManager().initialize(activity, {})
        idle()
        activity.findViewById<View>(R.id.next_button).performClick()
        repeat(9) { activity.findViewById<View>(R.id.next_button).performClick() }
        // After ten next clicks and an idle, the container must hold the own banner as the last
        // link of the chain.
        idle()
        val ownBanner = activity.findViewById<FrameLayout>(R.id.my_ad_container).getChildAt(0) as LocalBannerAd
        assertEquals(View.VISIBLE, ownBanner.visibility)
        // A visible but empty banner would fail here, so the banner must also have built its
        // content.
        assertTrue(ownBanner.childCount > 0)
    }

    @Test
    fun questionFiveOpensOwnFullscreenAd() {
        val activity = start().get()
        // Four answers open no fullscreen ad; the fifth opens exactly one, from the application
        // context, and nothing follows it.
        repeat(4) { answerAndNext(activity, 3) }
        assertTrue(startedActivities(activity).none { it.component!!.className == FullscreenAdActivity::class.java.name })
        answerAndNext(activity, 3)
        assertEquals(FullscreenAdActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
