/*
 * Starts the result screen with a fixed answer list and checks the shown type code and title, the
 * other candidate types, the share text, and the navigation out. With every answer set to 5, the
 * outcome is fixed: INFP as the main type and ENFP as the single other candidate. Each test builds
 * its own activity from the same intent.
 */
package cz.ixvofen.personalitytest

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import model.PersonalityType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testutil.AppStart

@RunWith(RobolectricTestRunner::class)
class ResultActivityTest {
    @get:Rule
    val appStart = AppStart()

    // Full agreement everywhere: I 40 : E 30 keeps the E side, the other pairs are clear. INFP first.
    private val answers = List(56) { 5 }.joinToString(",", "[", "]")

    private fun start() = Robolectric.buildActivity(
        ResultActivity::class.java,
        Intent(ApplicationProvider.getApplicationContext(), ResultActivity::class.java)
            .putExtra("cz.ixvofen.personalitytest.extra_answers", answers)
    ).setup().get()

    @Test
    fun answersShowTypeTitleAndOtherCandidates() {
        val activity = start()
        assertEquals("INFP", activity.findViewById<TextView>(R.id.type_code).text.toString())
        assertEquals("The Idealist", activity.findViewById<TextView>(R.id.type_title).text.toString())
        val others = activity.findViewById<LinearLayout>(R.id.other_personalities)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.other_personalities_section).visibility)
        // Each child of the other-personalities layout is a TextView holding one type code, and
        // exactly one child is expected.
        assertEquals(listOf("ENFP"), (0 until others.childCount).map { (others.getChildAt(it) as TextView).text.toString() })
    }

    @Test
    fun shareTextHoldsTheFourPercentages() {
        val activity = start()
        activity.findViewById<View>(R.id.recommend_button).performClick()
        // The share button starts a chooser, and the share intent holding the text is wrapped in
        // the chooser's EXTRA_INTENT.
        val chooser = shadowOf(activity).nextStartedActivity
        @Suppress("DEPRECATION")
        val text = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        for (line in listOf("I - 58%", "N - 71%", "F - 79%", "P - 78%")) {
            // Appending the newline checks that each letter and its percentage end a line, as in I
            // - 58% followed by a line break.
            assertTrue(line, text.contains(line + "\n"))
        }
    }

    @Test
    fun tappingTheTypeOpensItsDetail() {
        val activity = start()
        activity.findViewById<View>(R.id.type_code).performClick()
        val detail = shadowOf(activity).nextStartedActivity
        assertEquals(PersonalityTypeDetailActivity::class.java.name, detail.component!!.className)
        assertEquals(PersonalityType.INFP.ordinal, detail.getIntExtra("cz.ixvofen.personalitytest.extra_personality_type", -1))
    }

    @Test
    fun backReturnsToMain() {
        val activity = start()
        // Idling first lets work posted during setup finish before back is handled.
        shadowOf(Looper.getMainLooper()).idle()
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }
}
