/*
 * Lets each Robolectric test run the app's startup initializers again. Through the AppStart JUnit
 * rule, Koin is stopped after the test so the next one can start it again.
 */
package testutil

import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import org.junit.rules.ExternalResource
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric

/**
 * Creates the manifest's startup provider, as Android does for each new process: its initializers
 * run again for this test's application (androidx.startup remembers them in a static otherwise).
 */
fun startProviders() {
    // The private field is found by name; if androidx.startup renames it, getDeclaredField throws
    // NoSuchFieldException.
    AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    Robolectric.setupContentProvider(InitializationProvider::class.java)
}

/** The app's start for a test: the providers before it, Koin stopped after it. */
class AppStart : ExternalResource() {
    override fun before() {
        startProviders()
    }

    override fun after() {
        stopKoin()
    }
}
