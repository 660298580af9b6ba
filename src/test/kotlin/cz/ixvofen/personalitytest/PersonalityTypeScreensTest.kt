/*
 * Covers the list and detail screens of personality types. A list card launches the detail with
 * the type's ordinal as an int extra, and up navigation leads to the main screen. The detail shows
 * a summary tab plus one tab per data section, Czech drops three of them, a missing type closes
 * the screen, and back launches the app's own fullscreen ad. Detail activities are built with the
 * extra and then idled so posted work finishes before the asserts. The stored language is reset
 * after every test.
 */
package cz.ixvofen.personalitytest

import ads4.PreferenceStore
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.tabs.TabLayout
import cz.ixvofen.lib.elvelia.ui.FullscreenAdActivity
import model.PersonalityType
import org.junit.After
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
class PersonalityTypeScreensTest {
    @get:Rule
    val appStart = AppStart()

    private val app get() = ApplicationProvider.getApplicationContext<App>()

    @After
    fun tearDown() {
        PreferenceStore.setLanguage(app, "")
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun detail(type: PersonalityType?) = Robolectric.buildActivity(
        PersonalityTypeDetailActivity::class.java,
        Intent(app, PersonalityTypeDetailActivity::class.java).apply {
            // A null type leaves the extra out entirely, which is the case unknownTypeClosesDetail
            // relies on.
            type?.let { putExtra("cz.ixvofen.personalitytest.extra_personality_type", it.ordinal) }
        }
    ).setup().get().also { idle() }

    private fun tabTitles(activity: PersonalityTypeDetailActivity): List<String> {
        val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)
        // Reads the tab labels in order, from index 0 up to tabCount minus 1.
        return (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }
    }

    @Test
    fun listCardOpensDetailOfItsType() {
        val activity = Robolectric.buildActivity(PersonalityTypeListActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.card_estp).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(PersonalityTypeDetailActivity::class.java.name, intent.component!!.className)
        // The default of -1 makes a missing extra fail the comparison instead of matching ordinal
        // 0.
        assertEquals(PersonalityType.ESTP.ordinal, intent.getIntExtra("cz.ixvofen.personalitytest.extra_personality_type", -1))
    }

    @Test
    fun listUpLeadsToMain() {
        val activity = Robolectric.buildActivity(PersonalityTypeListActivity::class.java).setup().get()
        // Handled only when the manifest names a parent to go up to.
        assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home))
        assertEquals(MainActivity::class.java.name, activity.supportParentActivityIntent!!.component!!.className)
    }

    @Test
    fun detailShowsTabsOfTheDataAndSummaryPeople() {
        val activity = detail(PersonalityType.INTJ)
        assertEquals(
            listOf("Summary", "Overview", "Strengths", "Weaknesses", "Career", "Workplace", "Relationships", "Friendship", "Parenthood"),
            tabTitles(activity)
        )
        // The trait name view shows the first entry of the type's famous people.
        assertEquals("Isaac Newton", activity.findViewById<TextView>(R.id.trait_name).text.toString())
    }

    @Test
    fun czechLeavesOutThreeTabs() {
        PreferenceStore.setLanguage(app, "cs")
        // English has nine tabs, and this layout has six, so three are left out for Czech.
        assertEquals(6, tabTitles(detail(PersonalityType.INTJ)).size)
    }

    @Test
    fun unknownTypeClosesDetail() {
        assertTrue(detail(null).isFinishing)
    }

    @Test
    fun backOpensOwnFullscreenAdAndFinishes() {
        val activity = detail(PersonalityType.ENFJ)
        activity.onBackPressedDispatcher.onBackPressed()
        // The ad is launched from the application context, so its intent is queued on the
        // application's shadow and not on the activity's.
        assertEquals(FullscreenAdActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }
}
