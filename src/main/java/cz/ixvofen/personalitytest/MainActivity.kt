/*
 * Runs the home screen of a personality test app. It applies the stored language before any view
 * exists, then inflates a drawer layout with a two-page intro. Each drawer and content button logs
 * an analytics click and then opens an activity or an external intent. onStart registers the
 * interstitial listener and a consent-form dismiss listener, and onStop removes both. onResume and
 * each consent dismissal call refreshConsentState, which reveals the privacy menu entry and
 * preloads an interstitial when consent allows it. Back presses close the drawer first, then step
 * back one intro page, then finish.
 */
package cz.ixvofen.personalitytest

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import ads2.AdDismissListener
import ads2.AdsModule
import ads3.AdmobInterstitialPreloader
import ads4.PreferenceStore
import analytics.AnalyticsTracker
import analytics.AppIntents
import analytics.ContextLocaleWrapper
import admob.AdMobInitializer
import app.consent.ConsentManager
import app.util.DeviceInfo
import app.util.LocaleHelper
import app.util.Logger
import databinding.ActivityMainBinding
import funnel.FunnelEvent
import org.koin.android.ext.android.inject

class MainActivity : AppCompatActivity(),
        LanguageDialogFragment.OnLanguageSelectedListener {

    /* ViewBinding */
    private lateinit var binding: ActivityMainBinding

    /**
     * Taken from AdsModule when the activity is constructed, so it can already be used in
     * attachBaseContext-time code and in onCreate.
     */
    private val consentManager: ConsentManager = AdsModule.getConsentManager()
    /**
     * Assigned partway through onCreate, after the click listeners are attached; handlers can
     * still use it because clicks are only dispatched after onCreate returns.
     */
    private lateinit var analytics: AnalyticsTracker
    /**
     * Intro page index: the next button increments it and handleBack decrements it. It is not
     * capped here, and any value other than 0 or 1 falls to showPage's default branch.
     */
    private var currentPage = 0
    /**
     * Resolved lazily through Koin on first access, which is the listener registration in onStart.
     */
    private val interstitialPreloader: AdmobInterstitialPreloader by inject()

    /**
     * Only onClosed acts. It replaces this screen with TestActivity and finishes it, so back from
     * the test does not return here.
     */
    private val navigationObserver = object : AdDismissListener {
        override fun onClosed() {
            startActivity(Intent(this@MainActivity, TestActivity::class.java))
            finish()
        }

        override fun onShown() {}

        override fun onFailedToLoad() {}

        override fun onLoaded() {}
    }

    /* ───────────────────────── Lifecycle ───────────────────────────── */

    override fun attachBaseContext(newBase: Context) {
        // Runs before onCreate, so the stored language applies to the very first inflation of
        // resources.
        super.attachBaseContext(ContextLocaleWrapper.wrap(newBase, PreferenceStore.getLanguage(newBase)))
    }

    /**
     * An empty code is ignored. Otherwise the code is saved, logged and applied, and the activity
     * is recreated so attachBaseContext wraps the new context with it.
     */
    override fun onLanguageSelected(langCode: String) {
        if (langCode.isNotEmpty()) {
            PreferenceStore.setLanguage(applicationContext, langCode)
            analytics.logSelectedLanguage(langCode)
            LocaleHelper.setLocale(this, langCode)

            val intent = Intent(this, MainActivity::class.java)
            finish()
            startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // takeIf turns an empty stored code into null, so no locale is forced when none was
        // chosen.
        val lang = PreferenceStore.getLanguage(this).takeIf { it.isNotEmpty() }
        if (lang != null) {
            LocaleHelper.setLocale(this, lang)
        }

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Pads the app bar by the system bar top inset and returns the insets unconsumed, so other
        // views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.content.appBarLayout) { view, insets ->
            applyWindowInsets(view, insets)
        }

        setSupportActionBar(binding.content.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        val toggle = ActionBarDrawerToggle(
            this,
            binding.drawer,
            binding.content.toolbar,
            R.string.navigation_drawer_open,
            R.string.navigation_drawer_close
        )
        binding.drawer.addDrawerListener(toggle)
        // Matches the toolbar toggle icon to the drawer's current open or closed state.
        toggle.syncState()

        // Hook up drawer menu buttons
        with(binding.navMenu) {
            tutorialBtn.setOnClickListener { onTutorialClick(it) }
            traitProfilesBtn.setOnClickListener { onTraitProfilesClick(it) }
            recommendBtn.setOnClickListener { onRecommendClick(it) }
            rateBtn.setOnClickListener { onRateClick(it) }
            feedbackBtn.setOnClickListener { onFeedbackClick(it) }
            moreAppsBtn.setOnClickListener { onMoreAppsClick(it) }
            privacyBtn.setOnClickListener { onPrivacyClick(it) }
            languageBtn.setOnClickListener { onLanguageClick(it) }
        }

        // Hook up MainContent buttons
        with(binding.content.mainContent) {
            nextPageBtn.setOnClickListener { onNextPageClick(it) }
            aboutTestBtn.setOnClickListener { onTutorialButtonClick(it) }
            lastTestResultBtn.setOnClickListener { onLastResultClick(it) }
            traitsBtn.setOnClickListener { onTraitsClick(it) }
            iqTestBtn.setOnClickListener { onIqTestClick(it) }
            startTestBtn.setOnClickListener { onStartTestClick(it) }

            // Any stored answers value other than the literal "[]" is treated as a saved result.
            // The about button is swapped for the last-result and IQ buttons.
            if (PreferenceStore.getAnswers(applicationContext) != "[]") {
                aboutTestBtn.visibility = View.GONE
                lastTestResultBtn.visibility = View.VISIBLE
                iqTestBtn.visibility = View.VISIBLE
            }
        }

        showAppVersion()

        // Analytics
        analytics = AnalyticsTracker(this)
        val language = LocaleHelper.getLocale(this).language
        analytics.setLanguage(language)

        // The flag is cleared before the tutorial launches, so it auto-opens only on the first
        // create that finds it set.
        if (PreferenceStore.getShowTutorial(applicationContext)) {
            PreferenceStore.setShowTutorial(applicationContext, false)
            analytics.logFunnelEvent(FunnelEvent.FUNNEL_FIRST_TIME_TUTORIAL_ENTER)
            startActivity(Intent(this, SlidingTutorialActivity::class.java))
        }

        // The callback is created enabled and is never disabled, so every back press goes through
        // handleBack.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    this@MainActivity.handleBack()
                }
            }
        )

        // Requests the consent form on every create while consent is still required.
        if (consentManager.isPrivacyConsentRequired()) {
            consentManager.loadAndShowConsentForm(this)
        }
    }

    /**
     * Only the top padding is set, and the other three sides are reset to zero.
     */
    private fun applyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        v.setPadding(0, systemInsets.top, 0, 0)
        return insets
    }

    /**
     * Shows exactly one of the two intro containers. Example: currentPage 2 lands in else and
     * shows page 0.
     */
    private fun showPage(page: Int) {
        when (page) {
            0 -> {
                with(binding.content.mainContent) {
                    page0Container.visibility = View.VISIBLE
                    page1Container.visibility = View.GONE
                }
            }

            1 -> {
                with(binding.content.mainContent) {
                    page0Container.visibility = View.GONE
                    page1Container.visibility = View.VISIBLE
                }
            }

            else -> {
                // Default to page 0
                with(binding.content.mainContent) {
                    page0Container.visibility = View.VISIBLE
                    page1Container.visibility = View.GONE
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        interstitialPreloader.setAdListener(navigationObserver)
        // On dismissal it logs both ad permissions and re-runs refreshConsentState, so ads can
        // start loading right after consent is given.
        consentManager.setDismissListener(object : ConsentManager.FormDismissListener {
            override fun onDismissed() {
                Logger.logMethod(this, "onConsentGathered",
                    "canRequestAds:${consentManager.canRequestAds}, canRequestNonPersAds:${consentManager.adsFallback}")
                refreshConsentState()
            }
        })
    }

    override fun onStop() {
        super.onStop()
        // Mirrors onStart, so interstitial and consent callbacks are not delivered while the
        // activity is stopped.
        interstitialPreloader.releaseAdListener(navigationObserver)
        consentManager.setDismissListener(null)
    }

    override fun onResume() {
        super.onResume()
        refreshConsentState()
    }

    /* ───────────────────────── Consent handling ─────────────────────── */

    private fun refreshConsentState() {
        // The non-short-circuit or queries all three states. The privacy entry is only ever made
        // visible here, never hidden again.
        if (consentManager.isPrivacyConsentObtained() or
            consentManager.isPrivacyConsentRequired() or
            consentManager.isPrivacyOptionsRequired()) {
            binding.navMenu.privacyBtn.visibility = View.VISIBLE
        }

        // Either personalised ads or the fallback permits loading, but the ads SDK must also be
        // initialized.
        val canLoad = consentManager.canRequestAds or consentManager.adsFallback
        if (AdMobInitializer.isInitialized() && canLoad) {
            interstitialPreloader.loadIfNeeded()
        }
    }

    /* ───────────────────────── Button handlers ─────────────────────── */

    private fun onNextPageClick(v: View) {
        currentPage += 1
        showPage(currentPage)
    }

    private fun onTutorialClick(v: View) {
        binding.drawer.closeDrawer(GravityCompat.START)
        analytics.logUserClick("show_tutorial")
        startActivity(Intent(this, SlidingTutorialActivity::class.java))
    }

    private fun onTutorialButtonClick(v: View) {
        onTutorialClick(v)
    }

    private fun onTraitProfilesClick(v: View) {
        binding.drawer.closeDrawer(GravityCompat.START)
        analytics.logUserClick("menu_trait_profiles")
        startActivity(Intent(this, PersonalityTypeListActivity::class.java))
    }

    private fun onLastResultClick(v: View) {
        analytics.logUserClick("btn_last_result")
        val resultIntent = Intent(this, ResultActivity::class.java)
        // Clears activities above an existing ResultActivity. The saved answers string travels as
        // an extra, and the home screen finishes after the fade transition is set.
        resultIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        resultIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        resultIntent.putExtra("cz.ixvofen.personalitytest.extra_answers", PreferenceStore.getAnswers(applicationContext))
        startActivity(resultIntent)
        // API 34 and later use overrideActivityTransition, while older versions fall back to the
        // deprecated overridePendingTransition.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, android.R.anim.fade_in, android.R.anim.fade_out)
        } else {
            @Suppress("DEPRECATION")
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }
        binding.drawer.closeDrawer(GravityCompat.START)
        finish()
    }

    private fun onTraitsClick(v: View) {
        binding.drawer.closeDrawer(GravityCompat.START)
        analytics.logUserClick("btn_pers_traits")
        startActivity(Intent(this, PersonalityTypeListActivity::class.java))
    }

    private fun onIqTestClick(v: View) {
        analytics.logUserClick("btn_iq_test")
        AppIntents.openDeveloperPage(this)
    }

    private fun onStartTestClick(v: View) {
        // A shown interstitial leads into the test through navigationObserver once it is closed.
        if (!interstitialPreloader.show(this)) {
            startActivity(Intent(this, TestActivity::class.java))
            finish()
        }
    }

    private fun onLanguageClick(v: View) {
        openLanguageDialog()
    }

    private fun onMoreAppsClick(v: View) {
        openMoreApps()
    }

    private fun onRateClick(v: View) {
        openRateDialog()
    }

    private fun onFeedbackClick(v: View) {
        sendFeedback()
    }

    private fun onPrivacyClick(v: View) {
        openPrivacy()
    }

    private fun onRecommendClick(v: View) {
        recommendApp()
    }

    /* ───────────────────────── Actions ──────────────────────────────── */

    private fun openLanguageDialog() {
        binding.drawer.closeDrawer(GravityCompat.START)
        analytics.logUserClick("menu_language")
        // An IllegalStateException from showing the dialog is swallowed, so the request is dropped
        // instead of crashing.
        try {
            LanguageDialogFragment.show(supportFragmentManager)
        } catch (e: IllegalStateException) { }
    }

    private fun openMoreApps() {
        binding.drawer.closeDrawer(GravityCompat.START)
        analytics.logUserClick("menu_more_apps")
        AppIntents.openDeveloperPage(this)
    }

    private fun openRateDialog() {
        binding.drawer.closeDrawer(GravityCompat.START)
        analytics.logUserClick("menu_rate")
        AppIntents.openStoreListing(this)
    }

    private fun sendFeedback() {
        binding.drawer.closeDrawer(GravityCompat.START)
        analytics.logUserClick("menu_send_feedback")
        AppIntents.sendFeedbackEmail(this)
    }

    private fun openPrivacy() {
        binding.drawer.closeDrawer(GravityCompat.START)
        analytics.logUserClick("menu_privacy")
        // The privacy options form takes precedence. The consent form is used only when consent is
        // required or already obtained, and otherwise nothing opens, though the fade transition is
        // still applied.
        if (consentManager.isPrivacyOptionsRequired()) {
            consentManager.showOptions(this)
        } else if (consentManager.isPrivacyConsentRequired() or consentManager.isPrivacyConsentObtained()) {
            consentManager.loadAndShowConsentForm(this)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, android.R.anim.fade_in, android.R.anim.fade_out)
        } else {
            @Suppress("DEPRECATION")
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }
    }

    private fun recommendApp() {
        binding.drawer.closeDrawer(GravityCompat.START)
        analytics.logUserClick("menu_recommend")
        // Passes null as the second argument to AppIntents.shareApp.
        AppIntents.shareApp(this, null)
    }

    /* ───────────────────────── Misc ─────────────────────────────────── */

    private fun showAppVersion() {
        // Nullable lookup, so a layout without the appVersion view is skipped silently.
        findViewById<TextView?>(R.id.appVersion)?.text = DeviceInfo.getVersionName(this)
    }

    /**
     * Public, and called by the back callback. The order is: drawer first, then the previous intro
     * page, and finish only from page 0.
     */
    fun handleBack() {
        if (binding.drawer.isDrawerOpen(GravityCompat.START)) {
            binding.drawer.closeDrawer(GravityCompat.START)
        } else {
            if (currentPage > 0) {
                currentPage -= 1
                showPage(currentPage)
            } else {
                finish()
            }
        }
    }

}
