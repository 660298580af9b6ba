/*
 * Runs the launch screen: onCreate makes the window full-screen, measures the display, collapses
 * the panel, stores an app id when none exists, creates the analytics tracker and reinitializes
 * ads. Each onResume before the first intro has ended starts the intro animation, and the end of
 * the panel animation drives the rest of the flow. That end runs a metadata digest check, then
 * consent setup, a short delay and the fade-out. When the fade-out ends, the app either opens
 * MainActivity directly or shows the language dialog, whose onLanguageSelected callback saves the
 * choice and then opens MainActivity.
 */
package cz.ixvofen.personalitytest

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.Intent
import android.view.Window
import android.view.WindowInsets
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle

import ads2.AdsModule
import ads4.AdInitializer
import ads4.AdInitializer2
import ads4.PreferenceStore
import analytics.AnalyticsTracker
import analytics.ContextLocaleWrapper
import app.util.DeviceInfo
import app.util.DigestUtils
import app.util.LocaleHelper
import common.MetaKeyParts

import databinding.ActivitySplashBinding

import org.koin.android.ext.android.inject

import java.util.UUID

import kotlin.random.Random
import kotlin.system.exitProcess

class SplashActivity : AppCompatActivity(), LanguageDialogFragment.OnLanguageSelectedListener {

    private lateinit var binding: ActivitySplashBinding
    /**
     * Assigned at the end of onCreate and read in onLanguageSelected, which can only run after the
     * dialog is shown at the end of the animation chain.
     */
    private lateinit var analytics: AnalyticsTracker
    private var screenWidth = 0
    private var screenHeight = 0
    /**
     * Once true it stays true, so a later onResume does not replay the intro.
     */
    private var introFinished = false
    private val splashDelay = 500L
    private val adInitializer: AdInitializer by inject()

    private fun runProtectedCheck(action: () -> Unit) {
        val metaData = DeviceInfo.getApplicationInfo(packageManager, packageName).metaData

        // klic se sklada z casti, dalsi cast se vybira podle delky predchozi
        var part = MetaKeyParts.parts()[0]
        var key = ""
        // The loop ends only when it reaches an empty part; each step calls parts() again, and the
        // length of the part just appended is the index of the next one (a part of length 3 leads
        // to parts()[3]).
        while (part.isNotEmpty()) {
            key += part
            part = MetaKeyParts.parts()[part.length]
        }

        // The lookup uses the assembled key with every 'x' turned into '.' and every 'S' into '_';
        // if no string is stored under that key, the block is skipped and action is never called.
        metaData.getString(key.replace("x", ".").replace("S", "_"))?.let { hash ->

            val validHash = "DB2F%AAX56EX%\$055A#DCO004%4C2OAFDD\$004C#%86ODCBO".replace("#","").replace("$","").replace("%","").replace("X","3").replace("O","7")

            // The expected value is built by dropping '#', '$' and '%' and then mapping 'X' to '3'
            // and 'O' to '7'. On a mismatch, haltApp is posted on the main looper after a random
            // 10 to 50 second delay, but action still runs immediately.
            if (DigestUtils.sha1(hash) != validHash) {
                Handler(Looper.getMainLooper()).postDelayed(
                    { haltApp() },
                    Random.nextLong(10_000, 50_000)
                )
            }

            action()
        }
    }

    private fun haltApp() {
        // Ends the whole process with status 0 without finishing activities or running their
        // lifecycle callbacks.
        exitProcess(0)
    }

    private fun animateIntro() {

        // With the pivot at the top and scaleY starting at 0 (set in onCreate), the panel grows
        // downward to half height over 1 s after a 500 ms delay. The views below fade in with
        // start delays of 500, 700, 700 and 900 ms.
        binding.panel.animate()
            .setDuration(1000)
            .scaleY(0.5f)
            .setStartDelay(500)
            .setInterpolator(DecelerateInterpolator())
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Set before the check so that onResume stops restarting the intro even if the
                    // check never calls its action.
                    introFinished = true
                    runProtectedCheck {
                        scheduleFadeOut()
                    }
                }
            })
            .start()


        binding.logo.animate()
            .setStartDelay(500)
            .setDuration(1000)
            .alpha(1.0f)
            .start()

        binding.titleText.animate()
            .setStartDelay(700)
            .setDuration(1000)
            .alpha(1.0f)
            .start()

        binding.subtitleText.animate()
            .setStartDelay(700)
            .setDuration(1000)
            .alpha(1.0f)
            .start()

        binding.hintText.animate()
            .setInterpolator(DecelerateInterpolator())
            .setStartDelay(900)
            .setDuration(1000)
            .alpha(0.8f)
            .start()
    }

    private fun fadeOutAndContinue() {

        binding.logo.animate()
            .setStartDelay(0)
            .setDuration(300)
            .alpha(0.0f)
            .start()

        binding.titleText.animate()
            .setStartDelay(0)
            .setDuration(300)
            .alpha(0.0f)
            .start()

        binding.subtitleText.animate()
            .setStartDelay(0)
            .setDuration(300)
            .alpha(0.0f)
            .start()

        binding.hintText.animate()
            .setStartDelay(0)
            .setDuration(300)
            .alpha(0.0f)
            .start()

        // The 400 ms start delay lets the 300 ms text fades finish before the panel grows back to
        // full height.
        binding.panel.animate()
            .setDuration(1000)
            .scaleY(1.0f)
            .setStartDelay(400)
            .setInterpolator(AccelerateInterpolator())
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {

                    val ctx = applicationContext
                    // The dialog is skipped when the store says not to ask or a language code is
                    // already saved.
                    if (!PreferenceStore.shouldAskLanguage(ctx) || PreferenceStore.getLanguage(ctx).isNotEmpty()) {
                        openMainActivity()
                        return
                    }

                    // ochrana proti IllegalStateException pokud by dialog padnul až po onSaveInstanceState
                    try {
                        // When the activity is not at least RESUMED, showing a fragment dialog is
                        // avoided and the app moves straight on.
                        val isResumed = lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
                        if (!isResumed) {
                            openMainActivity()
                            return
                        }
                        LanguageDialogFragment.show(supportFragmentManager)
                    } catch (_: IllegalStateException) {
                        openMainActivity()
                    }
                }
            })
            .start()
    }

    private fun scheduleFadeOut() {
        // The consent callback forces an ad reload. The fade-out is posted separately after
        // splashDelay (500 ms), so it does not wait for that callback.
        AdsModule.getConsentManager().initialize(this, { AdInitializer2.forceReloadAds(true) })
        Handler(Looper.getMainLooper()).postDelayed({
            fadeOutAndContinue()
        }, splashDelay)
    }

    private fun openMainActivity() {
        // NO_ANIMATION together with overridePendingTransition gives a plain fade, and finish
        // removes the splash screen from the back stack.
        val mainIntent = Intent(this, MainActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        }

        startActivity(mainIntent)
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        finish()
    }

    override fun attachBaseContext(newBase: Context) {
        val code = PreferenceStore.getLanguage(newBase)
        // Runs before onCreate, so resources are resolved with the stored language code even when
        // that code is empty.
        super.attachBaseContext(ContextLocaleWrapper.wrap(newBase, code))
    }

    override fun onLanguageSelected(langCode: String) {
        // An empty code means the user skipped the choice: nothing is saved and "skipped" is
        // logged.
        val hadCode = langCode.isNotEmpty()
        if (hadCode) {
            PreferenceStore.setLanguage(applicationContext, langCode)
            analytics.logSelectedLanguageFirstLaunch(langCode)
            LocaleHelper.setLocale(this, langCode)
        } else {
            analytics.logSelectedLanguageFirstLaunch("skipped")
        }
        openMainActivity()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate and setContentView, because window features must be
        // requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            window.attributes.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        }

        // On versions below O the stored locale is also applied through LocaleHelper, in addition
        // to the wrapped base context.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            PreferenceStore.getLanguage(this).takeIf { it.isNotEmpty() }?.let {
                LocaleHelper.setLocale(this, it)
            }
        }

        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.insetsController?.hide(WindowInsets.Type.statusBars())
        } else {
            @Suppress("DEPRECATION")
            window.addFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN
                        or WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            )
            @Suppress("DEPRECATION")
            window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
        }

        val manager = getSystemService(WINDOW_SERVICE) as WindowManager

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val size = manager.currentWindowMetrics.bounds
            screenHeight = size.height()
            screenWidth = size.width()
        } else {
            @Suppress("DEPRECATION")
            val displayMetrics = DisplayMetrics()
            @Suppress("DEPRECATION")
            manager.defaultDisplay.getMetrics(displayMetrics)
            screenHeight = displayMetrics.heightPixels
            screenWidth = displayMetrics.widthPixels
        }

        // Sets the starting state for animateIntro: the panel starts fully collapsed and scales
        // from its top edge.
        binding.panel.pivotY = 0f
        binding.panel.scaleY = 0f

        val ctx = applicationContext

        // A random UUID is generated only when no app id is stored, so the id stays the same
        // across launches.
        if (PreferenceStore.getAppId(ctx).isEmpty()) {
            val uuid = UUID.randomUUID().toString()
            PreferenceStore.setAppId(ctx, uuid)
        }

        analytics = AnalyticsTracker(this)
        adInitializer.reinitialize(false)
    }

    override fun onResume() {
        super.onResume()

        // uvodni animaci spoustime jen dokud poprve nedobehla
        if (!introFinished) {
            animateIntro()
        }
    }

}
