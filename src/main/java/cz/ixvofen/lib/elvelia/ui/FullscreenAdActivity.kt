/*
 * Shows the ad currently held by the SDK's view model as an immersive full-screen Compose screen,
 * and closes at once when there is no ad. A local countdown drops by one each second and is shown
 * as a badge count. The primary action reports an event and opens the ad's market link, or its web
 * link when no market link is set. It then sets finishOnResume so the screen closes when the user
 * comes back. The secondary action reports an event and finishes, and back presses are swallowed,
 * so only these two actions end the screen.
 */
package cz.ixvofen.lib.elvelia.ui

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.core.view.WindowCompat
import analytics.AppIntents
import app.util.Logger
import elvelia.ui.generic.CompGenericFullscreenPortrait
import elvelia.ui.generic.fullscreenLandscape
import kotlinx.coroutines.delay
import sdk.AdsSdk
import utils.isLandscape
import viewmodel.AdsViewModel

class FullscreenAdActivity : ComponentActivity() {

    /**
     * Taken from AdsSdk when the activity object is constructed, before onCreate runs.
     */
    private val viewModel: AdsViewModel = AdsSdk.viewModel()
    /**
     * Set by openAdTarget and read in onResume, which closes the screen after the user returns
     * from the opened link.
     */
    private var finishOnResume = false

    /**
     * Prefers marketUrl over webUrl. With no ad, or an ad with neither URL, it finishes
     * immediately, and the flag below is still set on every path.
     */
    private fun openAdTarget() {
        val ad = viewModel.currentAd()

        if (ad != null) {
            val marketUrl = ad.marketUrl
            if (marketUrl != null) { // Market app on Android
                Logger.logMethod(this, "marketUrl", marketUrl)
                AppIntents.openUrl(this, marketUrl)
            } else {
                val webUrl = ad.webUrl
                if (webUrl != null) { // Custom website in a web browser on Android
                    Logger.logMethod(this, "webUrl", webUrl)
                    AppIntents.openUrl(this, webUrl)
                } else finish()
            }
        } else finish()

        // finish the Fullscreen AD once the user comes back to it
        finishOnResume = true
    }

    /**
     * Created enabled, so the dispatcher hands each back press to this handler instead of running
     * the default action, which would finish the activity.
     */
    private class BackPressCallback : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // no-op. forbid back press from closing Fullscreen AD activity
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        enableEdgeToEdge()

        // ensure Fullscreen AD is only ever shown when there is an AD available
        val ad = viewModel.currentAd() ?: return finish()

        setContent {
            MaterialTheme {
                // Track remaining seconds with local compose state, starting from the VM's countdown
                val tickState = remember { mutableStateOf(viewModel.countdown()) }

                // Automatically decrease seconds every second
                val seconds = tickState.value
                // Keyed on seconds, so each decrement restarts the effect and forms a
                // once-per-second loop. For example, a countdown of 3 shows 3, 2, 1, 0 and then
                // stops because the guard fails at 0.
                LaunchedEffect(seconds) {
                    if (tickState.value > 0) {
                        delay(1_000L)
                        tickState.value -= 1 // decrease remaining seconds
                    }
                }

                val productName = ad.productName

                // The ad fields are resource ids, resolved here, and they stay null when the ad
                // leaves them unset.
                val title       = ad.title?.let { stringResource(it) }
                val description = ad.description?.let { stringResource(it) }
                val longDescription = ad.longDescription?.let { stringResource(it) }

                // The color fields are also resource ids, resolved with colorResource.
                val accent = ad.accentColor?.let { colorResource(it) }
                val onAccent = ad.onAccentColor?.let { colorResource(it) }
                val icon = ad.icon
                val image = ad.image
                val background = ad.background
                val foregroundColor = ad.foregroundColor?.let { colorResource(it) }

                // Without a foreground color the title keeps the default text color and the
                // background falls back to black.
                val titleColor = foregroundColor ?: Color.Unspecified
                val backgroundColor = foregroundColor ?: Color.Black

                // Without accent colors the button gets a transparent background and black text.
                val buttonBgColor = accent ?: Color.Transparent
                val buttonTxtColor = onAccent ?: Color.Black

                // Render actual Fullscreen AD UI
                if (isLandscape) {
                    // Remembered with the activity and ad as keys, so the one-second
                    // recompositions reuse the same lambdas. The primary action logs the product
                    // name and then opens the link.
                    val openClick = remember(this@FullscreenAdActivity, ad) { { name: String -> viewModel.sendEvent(AdEvent.Primary(ad.productName)); openAdTarget() } }
                    // The secondary action logs the product name and then closes the ad.
                    val closeClick = remember(this@FullscreenAdActivity, ad) { { name: String -> viewModel.sendEvent(AdEvent.Secondary(ad.productName)); finish() } }

                    fullscreenLandscape(
                        productName, title, description, longDescription,
                        icon, image, background,
                        titleColor, buttonBgColor, buttonTxtColor, backgroundColor, badgeCount = seconds,
                        onClick = openClick, onClose = closeClick
                    )
                }
                else {
                    // Same handlers as the landscape branch, built for the portrait layout.
                    val openClick = remember(this@FullscreenAdActivity, ad) { { name: String -> viewModel.sendEvent(AdEvent.Primary(ad.productName)); openAdTarget() } }
                    val closeClick = remember(this@FullscreenAdActivity, ad) { { name: String -> viewModel.sendEvent(AdEvent.Secondary(ad.productName)); finish() } }

                    CompGenericFullscreenPortrait(
                        productName, title, description, longDescription,
                        icon, image, background,
                        titleColor, buttonBgColor, buttonTxtColor, backgroundColor, badgeCount = seconds,
                        onClick = openClick, onClose = closeClick
                    )
                }
            }
        }

        // From Android P onward, content is allowed to draw into the display cutout along the
        // short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            window.attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
        // From Android R onward, the status and navigation bars are hidden through the insets
        // controller, and a swipe brings them back only for a short time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.setDecorFitsSystemWindows(false)
            window.insetsController?.apply {
                hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
                systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        } else @Suppress("DEPRECATION") run {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
            window.decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION     // hide nav bar
                    or View.SYSTEM_UI_FLAG_FULLSCREEN          // hide status bar
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        }

        // Registered with this activity as lifecycle owner, so the handler is active only while
        // the activity is at least started.
        onBackPressedDispatcher.addCallback(this, BackPressCallback())
    }

    override fun onResume() {
        super.onResume()

        // Runs when the user comes back from a link opened by openAdTarget, so the ad does not
        // reappear.
        if (finishOnResume) finish()
    }
}
