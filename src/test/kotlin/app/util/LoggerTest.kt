/*
 * Checks the tag that log lines go out under. The app uses the tag from its manifest, while a
 * context whose package carries no such meta-data keeps the default tag. A logged line joins class
 * and method with a dot and puts the message after a dash, as in LoggerTest.run - hello.
 */
package app.util

import android.app.Application
import android.content.ContextWrapper
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import testutil.AppStart

@RunWith(RobolectricTestRunner::class)
class LoggerTest {
    @get:Rule
    val appStart = AppStart()

    @Test
    fun logsUnderTheManifestTag() {
        Logger.logMessage("LoggerTest", "run", "hello")
        assertTrue(ShadowLog.getLogsForTag("PersonalityTest").any { it.msg == "LoggerTest.run - hello" })
    }

    @Test
    fun appWithoutMetaDataKeepsTheDefaultTag() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The second package is installed with a bare application info, so the tag lookup for it
        // finds no meta-data.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "other.app"
            applicationInfo = ApplicationInfo().apply { packageName = "other.app" }
        })
        // Only the package name is overridden; every other call still goes to the real application
        // context.
        val other = object : ContextWrapper(app) {
            override fun getPackageName() = "other.app"
        }
        assertEquals("LibUtils", LogConfig(other).logTag)
    }
}
