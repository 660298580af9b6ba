/*
 * Checks the splash and tutorial screens. After four seconds of main-looper time, the splash still
 * shows the title and a fully opaque logo, stays open and launches nothing. In the tutorial, the
 * view with id title acts as the next button and moves the pager from page 0 to page 1, while the
 * view with id subtitle finishes the activity.
 */
package cz.ixvofen.personalitytest

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager2.widget.ViewPager2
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
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartScreensTest {
    @get:Rule
    val appStart = AppStart()

    @Test
    fun splashShowsIntroAndStaysThere() {
        val activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // idleFor advances the looper clock, so delayed posts due within those four seconds run
        // before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertEquals(getString(R.string.title), activity.findViewById<TextView>(R.id.title_text).text.toString())
        assertEquals(1f, activity.findViewById<View>(R.id.logo).alpha)
        assertFalse(activity.isFinishing)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun tutorialNextMovesOnAndSkipFinishes() {
        val activity = Robolectric.buildActivity(SlidingTutorialActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val pager = activity.findViewById<ViewPager2>(R.id.pager)
        val next = activity.findViewById<TextView>(R.id.title)
        assertEquals(getString(R.string.tutorial_next), next.text.toString())
        next.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The pager only reports page 1 after the looper has run the scroll posted by the click.
        assertEquals(1, pager.currentItem)
        assertFalse(activity.isFinishing)
        activity.findViewById<View>(R.id.subtitle).performClick()
        assertTrue(activity.isFinishing)
    }

    /**
     * Strings are read from the app's resources, so the checks follow the current locale and
     * string values.
     */
    private fun getString(id: Int) = ApplicationProvider.getApplicationContext<App>().getString(id)
}
