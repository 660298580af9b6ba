/*
 * Checks the device conditions read before consent. With a network and nothing blocking, the
 * checker returns Ok. Removing the active network yields Network, and installing an ad-blocking
 * package yields an App result that carries that package name.
 */
package consent

import android.content.Context
import android.content.pm.PackageInfo
import android.net.ConnectivityManager
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import testutil.AppStart
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ConstraintsCheckerTest {
    @get:Rule
    val appStart = AppStart()

    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test
    fun noActiveNetworkAnswersNetwork() {
        // assertSame holds because Ok and Network are single shared objects, compared by identity.
        assertSame(ConsentResult.Ok, ConstraintsChecker().check(context))
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Clearing the shadowed active network info is what turns the next check from Ok into
        // Network.
        shadowOf(connectivityManager).setActiveNetworkInfo(null)
        assertSame(ConsentResult.Network, ConstraintsChecker().check(context))
    }

    @Test
    fun installedAdBlockerAnswersItsPackage() {
        shadowOf(context.packageManager).installPackage(PackageInfo().apply { packageName = "org.adaway" })
        // The cast to App fails the test if any other result comes back.
        val result = ConstraintsChecker().check(context)
        assertEquals("org.adaway", (result as ConsentResult.App).value)
    }
}
