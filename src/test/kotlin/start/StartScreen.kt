/*
 * Launches one activity in Robolectric on a 360 by 800 dp screen, lets it settle, then saves a PNG
 * of its window and prints its visible texts. The activity gets the chosen personality type as its
 * enum ordinal in an intent extra. Koin is stopped at the end so a later start in the same JVM can
 * start it again.
 */
package start

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import cz.ixvofen.personalitytest.App
import model.PersonalityType
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testutil.startProviders
import java.io.File
import java.time.Duration

/**
 * The start command (README), not a test: boots the manifest's App as Android would, opens the
 * launcher or the activity named by -Dscreen, runs the main looper for three seconds, saves a
 * screenshot under target/screenshots and prints the texts on screen. -Dtype names the type that
 * the detail screen shows (INTJ unless given).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp")
class StartScreen {
    // Endless Compose animations stay still, so the looper can run.
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun start() {
        val app = ApplicationProvider.getApplicationContext<App>()
        // Runs before the activity is built, so the app's startup initializers have run for this
        // Robolectric application.
        startProviders()
        val screen = System.getProperty("screen").orEmpty()
        val intent = if (screen.isEmpty()) {
            // The !! fails the run if the package has no launcher activity.
            app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        } else {
            // A name with a dot is used as a full class name; a bare name X becomes
            // cz.ixvofen.personalitytest.X.
            Intent().setClassName(app, if ('.' in screen) screen else "cz.ixvofen.personalitytest.$screen")
        }
        // An empty -Dtype counts as absent; a name that is no enum constant makes valueOf throw
        // IllegalArgumentException.
        val type = PersonalityType.valueOf(System.getProperty("type")?.takeIf { it.isNotEmpty() } ?: "INTJ")
        intent.putExtra("cz.ixvofen.personalitytest.extra_personality_type", type.ordinal)
        @Suppress("UNCHECKED_CAST")
        val activityClass = Class.forName(intent.component!!.className) as Class<android.app.Activity>
        // setup() runs create, start, post-create, resume and visible, attaching the decor view to
        // a window.
        val activity = Robolectric.buildActivity(activityClass, intent).setup().get()
        // Thirty steps of 100 ms move the paused main looper's clock on by 3 s, running the tasks
        // and frames due by then, such as the stubs' posted ad and consent replies.
        repeat(30) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }

        val root = activity.window.decorView
        // createBitmap throws if the decor view still has zero width or height.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // Named after the activity class, so each screen overwrites its own earlier shot.
        val out = File("target/screenshots/${activityClass.simpleName}.png")
        out.parentFile!!.mkdirs()
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }

        println("== ${activityClass.simpleName}${if (activity.isFinishing) " (finishing)" else ""}, screenshot $out")
        printTexts(root)
        stopKoin()
    }

    private fun printTexts(view: View) {
        // isShown is false when this view or any ancestor is not VISIBLE, so hidden subtrees are
        // skipped whole.
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) println(view.text)
        // Depth-first in child index order, which is the default drawing order.
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
