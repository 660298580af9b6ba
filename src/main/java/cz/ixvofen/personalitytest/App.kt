/*
 * Sets up the app process in onCreate. It starts Koin, configures the ads SDK and Crashlytics, and
 * stores the context and a shared PersonalityTypeRepository. It then runs an integrity check: on
 * success, AdMob is initialized with the settings from createSettings; on failure, the failure is
 * reported and the process exits later. Afterwards it creates the analytics tracker and logs the
 * ads start condition.
 */
package cz.ixvofen.personalitytest

import admob.AdMobInitializer
import ads.AdFlavor
import analytics.AnalyticsTracker
import analytics.CrashReporter
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatDelegate
import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication
import com.google.firebase.crashlytics.FirebaseCrashlytics
import consent.ConstraintsChecker
import consent.ConsentResult
import cz.ixvofen.personalitytest.db.PersonalityTypeRepository
import ads2.InitSettings
import integrity.IntegrityCheck
import modules.AppModules
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.KoinApplication
import org.koin.core.context.startKoin
import org.koin.core.logger.Level
import sdk.AdsSdk
import java.util.Calendar
import kotlin.random.Random

class App : MultiDexApplication() {

    private lateinit var analytics: AnalyticsTracker

    /**
     * Maps each ConsentResult to an analytics label. App and Hosts send their value, while Network
     * and Ok send an empty string. The analytics field must be assigned before this runs.
     */
    private fun reportStartupResult() {
        val constraintsChecker = ConstraintsChecker()
        // Log problem with ads init app start
        when (val result = constraintsChecker.check(this)) {
            is ConsentResult.App -> analytics.logAdsStartCondition("app", result.value)
            is ConsentResult.Hosts -> analytics.logAdsStartCondition("hosts", result.value)
            ConsentResult.Network -> analytics.logAdsStartCondition("network", "")
            ConsentResult.Ok -> analytics.logAdsStartCondition("ok", "")
        }

    }

    fun createSettings(): InitSettings {
        val deviceIds = listOf(
            "40D6904580D2C7770581657F87B1BEA2",
            "50B84C0FD8F4B55CAE42121B1D201C27",
            "CDEB86C2D4A9F8D4BE09E5401203B1B5",
            "46F26E0DE4FE0EACC6828FDA1C36DD23",
            "E44C06FB6F4CC5AB2F4BECE19156A271",
            "51961D80F80AFEB15A130F83E0725C97",
            "579EFAA8CAD578822BFA82797F2734CF",
            "A1D91C4E82DCE196B3ED2F9679B8D5B5",
            "71EE5E29357C1727F0FDB3D9ED52BD1C",
        )
        // isTest is true only while the current time is earlier than the instant computed by
        // isBeforeDeadline.
        val isTest = isBeforeDeadline()
        val appMuted = true
        val appVolume = 0.1f
        return InitSettings(deviceIds, isTest, appMuted, appVolume)
    }

    /**
     * Turns Koin logging off, binds the Android context and loads all app modules with overriding
     * of definitions allowed.
     */
    private fun configureKoin(app: App, koinApp: KoinApplication) {
        koinApp.androidLogger(Level.NONE)
        koinApp.androidContext(app)
        koinApp.modules(AppModules.all()).allowOverride(true)
    }

    /**
     * Runs only from the checker's success callback, and it initializes AdMob with the settings
     * from createSettings.
     */
    private fun startIntegrityCheck(app: App) {
        val initSettings = app.createSettings()
        AdMobInitializer.initialize(app, initSettings)
    }

    private fun onIntegrityFailure(failReason: String) {
        // Report the failure, then end the process after a random delay
        CrashReporter().log(RuntimeException("ichk:$failReason"))
        // Random.nextLong returns a delay from 10,000 ms up to, but not including, 50,000 ms. The
        // exit is posted to the main looper after that delay.
        Handler(Looper.getMainLooper()).postDelayed({exitProcess()}, Random.nextLong(10_000, 50_000))
    }

    private fun exitProcess() {
        System.exit(0)
        // Reached only if System.exit returns instead of halting.
        throw RuntimeException("System.exit returned normally, while it was supposed to halt JVM.")
    }

    private fun isBeforeDeadline(): Boolean {
        val currentTimestamp = System.currentTimeMillis()
        // Calendar months start at 0. Fields that are not set here, such as the time of day, keep
        // their current values.
        val expireDate = Calendar.getInstance().apply {
            set(Calendar.YEAR, 2023)
            set(Calendar.MONTH, 6/* starts from 0 */)
            set(Calendar.DAY_OF_MONTH,  21)
        }.timeInMillis
        return expireDate > currentTimestamp
    }

    override fun attachBaseContext(newBase: Context) {
        MultiDex.install(newBase)
        super.attachBaseContext(newBase)
    }

    override fun onCreate() {
        super.onCreate()

        startKoin {
            configureKoin(this@App, this)
        }

        AdsSdk.setFlavor(AdFlavor.GOOGLE_PLAY)
        AdsSdk.setConsentPolicy(AdConsentPolicy.get())
        AdsSdk.config.setPersonalized(false)

        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
        appContext = this
        personalityTypeRepository = PersonalityTypeRepository(this)

        val checker = IntegrityCheck.checker()
        // The checker is given two fixed strings before check is called.
        checker.configure(
            "2F0E4\$4%A4#5\$B#FF4\$04#XCX4%F\$99%C#D%E\$7%F2C%779#OE2E4\$X1D",
            "D\$B2%FA#A%X%5#6%E%X05#5\$ADC\$700\$44C\$2\$7A#FD#D\$004C\$O\$6%7DCB7"
        )
        // The first lambda is the success callback, and the second receives the failure reason
        // string.
        checker.check({
                startIntegrityCheck(this)
            },{
                onIntegrityFailure(it)
            })
        // Vector images
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        // analytics is lateinit, so it is assigned here, before reportStartupResult reads it.
        analytics = AnalyticsTracker(this)

        analytics.setAppFlavor()
        reportStartupResult()
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
    }

    companion object {
        /**
         * appContext holds the Application instance set in onCreate. personalityTypeRepository is
         * usable only after onCreate assigns it.
         */
        @Suppress("StaticFieldLeak")
        private var appContext: Context? = null
        internal lateinit var personalityTypeRepository: PersonalityTypeRepository
    }
}
