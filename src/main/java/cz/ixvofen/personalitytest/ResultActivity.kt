/*
 * Shows the personality-test result: onCreate takes the answer string from the launching intent or
 * from saved state, scores it with TypeScores, and fills the screen with the leading type, its
 * preface text, a four-axis chart and any further candidate types. Clicking a type opens
 * PersonalityTypeDetailActivity, and the first such click tries to show a preloaded interstitial,
 * in which case navigation waits for adCallback. The activity registers that listener in onStart
 * and releases it in onStop. A native ad is loaded in parallel; if it fails to load, a promo
 * banner is shown in its place. Back always leads to MainActivity.
 */
package cz.ixvofen.personalitytest

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.ads.nativetemplates.NativeTemplateStyle
import analytics.AnalyticsTracker
import analytics.AppIntents
import analytics.ContextLocaleWrapper
import androidx.activity.OnBackPressedCallback
import ads2.AdDismissListener
import cz.ixvofen.personalitytest.db.PersonalityTypeData
import ads3.AdmobInterstitialPreloader
import app.util.LocaleHelper
import app.util.Logger
import app.util.ViewUtils
import ads4.PreferenceStore
import databinding.ResultBinding
import model.PersonalityType
import funnel.FunnelEvent
import personality.AnswerSet
import personality.TypeScores
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.google.android.gms.ads.nativead.NativeAd
import org.koin.android.ext.android.inject

class ResultActivity : AppCompatActivity() {
    private lateinit var binding: ResultBinding
    private lateinit var analytics: AnalyticsTracker
    /**
     * Set on the first detail click and never reset, so each activity instance tries the
     * interstitial at most once; later clicks open the detail directly.
     */
    private var interstitialShown: Boolean = false
    private var nativeAd: NativeAd? = null
    private var personalityTypeData: PersonalityTypeData.PType? = null
    private var newTest: Boolean = false
    private val activityName = ResultActivity::class.java.simpleName
    private val stateKey = "current_result"

    /**
     * Remembers which type was clicked so adCallback.onClosed, which runs after the ad closes, can
     * open the detail for that type.
     */
    private var selectedType = PersonalityType.UNKNOWN
    private val adManager: AdmobInterstitialPreloader by inject()
    /**
     * Only onClosed acts. It does the navigation that showPersonalityDetail postponed because an
     * interstitial was shown.
     */
    private val adCallback = object : AdDismissListener {
        override fun onClosed() {

            startActivity(
                Intent(this@ResultActivity, PersonalityTypeDetailActivity::class.java)
                    .putExtra("cz.ixvofen.personalitytest.extra_personality_type", selectedType.ordinal)
            )
        }

        override fun onShown() {}
        override fun onFailedToLoad() {}
        override fun onLoaded() {}

    }
    /**
     * Encoded answers. They are written to the instance state in onSaveInstanceState and read back
     * in onCreate when the intent carries none.
     */
    private var answers: String = ""
    private var mainPersonality = PersonalityType.UNKNOWN
    private val scores = TypeScores()
    /**
     * Wraps the base context with the language stored in PreferenceStore, so resources on this
     * screen use that language.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ContextLocaleWrapper.wrap(newBase, PreferenceStore.getLanguage(newBase)))
    }
    private fun showPersonalityDetail(personalityType: PersonalityType) {
        if (!interstitialShown ) {
            selectedType = personalityType
            interstitialShown = true
            // When show returns false no ad is displayed, so the detail screen is opened here.
            // Otherwise navigation waits for adCallback.onClosed.
            if (!adManager.show(this))  {
                // zobraz primo detail
                startActivity(
                    Intent(this, PersonalityTypeDetailActivity::class.java)
                        .putExtra(
                            "cz.ixvofen.personalitytest.extra_personality_type",
                            personalityType.ordinal
                        )
                )
            } else {
                //zobrazim callback v onStart()
            }
        } else {
            // Interstitial already tried once: open the detail immediately without asking the ad
            // manager.
            startActivity(
                Intent(this, PersonalityTypeDetailActivity::class.java)
                    .putExtra(
                        "cz.ixvofen.personalitytest.extra_personality_type",
                        personalityType.ordinal
                    )
            )
        }
    }


    /**
     * Back is routed here by the dispatcher callback registered in onCreate.
     */
    fun handleBack() {
        openMainActivity()
    }

    /**
     * Starts MainActivity and finishes this one, so this result screen is not left below it on the
     * back stack.
     */
    private fun openMainActivity() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ResultBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Pads the header by the status-bar height. The insets are returned unconsumed so other
        // views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.header) { v, insets ->
            v.setPadding(0, insets.getInsets(WindowInsetsCompat.Type.systemBars()).top, 0, 0)
            insets
        }

        // The click lambdas read analytics only when clicked, which is after onCreate has assigned
        // it.
        binding.moreAppsButton.setOnClickListener {
            analytics.logUserClick("btn_more_apps:result")
            AppIntents.openDeveloperPage(this)
        }
        binding.recommendButton.setOnClickListener { shareResult() }
        binding.rateButton.setOnClickListener { rateApp() }
        binding.promoButton.setOnClickListener { openStore() }

        adManager.loadIfNeeded()


        // newTest tells a result that follows a just-finished test apart from reopening the last
        // result, and it picks the funnel event logged below.
        val argAnswers = intent?.getStringExtra("cz.ixvofen.personalitytest.extra_answers")
        newTest = intent?.getBooleanExtra("cz.ixvofen.personalitytest.new_test", false) ?: false
        // An intent extra wins over saved state; with neither, answers stays as initialised and
        // AnswerSet is restored from that value.
        when {
            argAnswers != null -> answers = argAnswers
            savedInstanceState != null   -> answers = savedInstanceState.getString(stateKey, "")
        }

        val answerSet = AnswerSet()
        answerSet.restore(answers)
        Logger.logMethod(this, "GOT-ANS", answerSet.toString() )
        // Scores answer indices 0 through 55, which is 56 questions, each added into the shared
        // scores object.
        for (i in 0..55) {
            scores.scoreAnswer(i, answerSet.getAnswer(i))
        }
        // The first candidate becomes the main type and is used for the title, the preface and
        // analytics; the rest fill the other-types section.
        val candidateTypes = scores.candidateTypes()
        mainPersonality = candidateTypes[0]
        personalityTypeData = App.personalityTypeRepository.getPersonalityTypeData(
            PreferenceStore.getLanguage(this),
            mainPersonality
        )

        binding.typeCode.text = mainPersonality.toString()
        binding.typeCode.setOnClickListener {
            analytics.logFunnelEvent(FunnelEvent.FUNNEL_CLICK_MORE_DETAILS)
            analytics.logUserClick("btn_pers_detail_main")
            showPersonalityDetail(mainPersonality)
        }

        // The title falls back to the enum name when the repository has no data for this language
        // and type.
        binding.typeTitle.text = personalityTypeData?.title ?: mainPersonality.toString()
        var preface = ""

        // Preface parts are joined into one HTML string and rendered in a single call.
        for (p in personalityTypeData!!.preface) {
            preface += p
        }

        binding.prefaceText.text = ViewUtils.fromHtml(preface)

        // Each value is the share of the second-named pole on its axis, for example extraversion 7
        // and introversion 3 gives 7/10 = 0.7.
        binding.percentageChart.setPercentages(
            listOf(
                scores.extraversion.toFloat() / (scores.introversion + scores.extraversion),
                scores.intuition.toFloat() / (scores.sensing + scores.intuition),
                scores.thinking.toFloat() / (scores.feeling + scores.thinking),
                scores.perceiving.toFloat() / (scores.judging + scores.perceiving)
            )
        )
        // The section is only made visible when there are extra candidates; each row is inflated
        // without attaching and then added, and it captures its own index for the click.
        if (candidateTypes.size > 1) {
            binding.otherPersonalitiesSection.visibility = View.VISIBLE
            for (i in 1 until candidateTypes.size) {
                val v = (LayoutInflater.from(this)
                    .inflate(R.layout.result_second_type, binding.otherPersonalities, false) as TextView)
                v.text = candidateTypes[i].toString()
                v.setOnClickListener {
                    analytics.logFunnelEvent(FunnelEvent.FUNNEL_CLICK_MORE_DETAILS)
                    analytics.logUserClick("btn_pers_detail_other")
                    showPersonalityDetail(candidateTypes[i])
                }

                binding.otherPersonalities.addView(v)
            }
        }
        // The load is asynchronous; its listener callbacks use analytics, which is assigned on the
        // next line.
        loadNativeAd()
        analytics = AnalyticsTracker(this)

        if (newTest) {
            val lang = LocaleHelper.getLocale(this).language
            analytics.logTestResult(mainPersonality, candidateTypes, lang)
            analytics.logFunnelEvent(FunnelEvent.FUNNEL_SHOW_RESULT_AFTER_TEST)
        } else {
            analytics.logFunnelEvent(FunnelEvent.FUNNEL_SHOW_RESULT_LAST)
        }
        // Tied to this activity's lifecycle, so the callback is removed when the activity is
        // destroyed.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                handleBack()
            }
        })

    }

    /**
     * Releases the native ad held for display; onNativeAdLoaded handles an ad that arrives after
     * this point.
     */
    override fun onDestroy() {
        super.onDestroy()
        nativeAd?.destroy()
        nativeAd = null
    }

    override fun onResume() {
        super.onResume()
        // Refreshed on each resume, including the return from the detail screen.
        binding.percentageChart.refresh()
    }

    /**
     * Only the answers are kept, because everything else on the screen is recomputed from them in
     * onCreate.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(stateKey, answers)
    }

    /**
     * The click is logged as a house-ad click with the target URL before the link is opened.
     */
    private fun openStore() {
        val url = "http://play.google.com/store/apps/details?id=com.example.babyfeed"
        analytics.logHouseAdClick(url)
        AppIntents.openUrl(this, url)
    }

    private fun rateApp() {
        analytics.logUserClick("btn_rate")
        AppIntents.openStoreListing(this)
    }

    /**
     * Builds share text with one line per axis, showing the dominant pole and its percentage, or a
     * question mark when the axis total is zero, which also avoids dividing by zero.
     */
    private fun shareResult() {
        analytics.logUserClick("btn_recommend")
        val typeTitle = personalityTypeData?.title ?: mainPersonality.toString()
        var text = getString(R.string.recommend_text, typeTitle) + "\n\n"
        text += if (scores.introversion + scores.extraversion > 0) {
            // Integer division truncates: introversion 2 and extraversion 1 gives e = 100/3 = 33,
            // and since introversion is larger the line reads "I - 67%". A tie reports the second
            // pole, for example "E - 50%".
            val e = (scores.extraversion * 100) / (scores.introversion + scores.extraversion)
            if (scores.introversion <= scores.extraversion) "E - " + e.toString() + "%\n" else "I - " + (100 - e).toString() + "%\n"
        } else {
            "I/E - ?\n"
        }
        text += if (scores.sensing + scores.intuition > 0) {
            val n = (scores.intuition * 100) / (scores.sensing + scores.intuition)
            if (scores.sensing <= scores.intuition) "N - " + n.toString() + "%\n" else "S - " + (100 - n).toString() + "%\n"
        } else {
            "S/N - ?\n"
        }
        text += if (scores.feeling + scores.thinking > 0) {
            val t = (scores.thinking * 100) / (scores.feeling + scores.thinking)
            if (scores.feeling <= scores.thinking) "T - " + t.toString() + "%\n" else "F - " + (100 - t).toString() + "%\n"
        } else {
            "T/F - ?\n"
        }
        text += if (scores.judging + scores.perceiving > 0) {
            val p = (scores.perceiving * 100) / (scores.judging + scores.perceiving)
            if (scores.judging <= scores.perceiving) "P - " + p.toString() + "%\n" else "J - " + (100 - p).toString() + "%\n"
        } else {
            "P/J - ?\n"

        }
        AppIntents.shareApp(this, text)
    }

    /**
     * One AdLoader per onCreate. The same ad unit ID is passed to every analytics call so that
     * events can be matched.
     */
    private fun loadNativeAd() {
        val adRequest = AdRequest.Builder()
        AdLoader.Builder(this, "ca-app-pub-0000000000000000/0000000000")
            .forNativeAd { ad: NativeAd -> onNativeAdLoaded(ad) }
            .withAdListener(object : AdListener() {
                // On failure the house promo banner takes the native ad's place.
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    analytics.logAdNativeLoadFail("ca-app-pub-0000000000000000/0000000000", adError.message)
                    binding.promoBanner.visibility = View.VISIBLE
                    binding.nativeAdTemplate.visibility = View.GONE
                }

                override fun onAdClicked() {
                    analytics.logAdNativeClicked("ca-app-pub-0000000000000000/0000000000",activityName)
                }

                override fun onAdLoaded() {
                    analytics.logAdNativeLoadOk("ca-app-pub-0000000000000000/0000000000")
                }

                override fun onAdImpression() {
                }

                override fun onAdOpened() {
                    analytics.logAdNativeOpen("ca-app-pub-0000000000000000/0000000000", activityName)
                }

                override fun onAdClosed() {
                    analytics.logAdNativeClosed("ca-app-pub-0000000000000000/0000000000")
                }
            })
            .build()
            .loadAd(adRequest.build())
    }

    /**
     * The callback can arrive after the activity is destroyed; such an ad is destroyed at once
     * rather than kept or bound to views.
     */
    private fun onNativeAdLoaded(nativeAd: NativeAd) {
        if (isDestroyed) {
            nativeAd.destroy()
            return
        }
        this.nativeAd = nativeAd
        binding.promoBanner.visibility = View.GONE
        showNativeAd()
    }

    /**
     * Styles the template to match the app colours and a light sans-serif font, then binds the ad
     * stored in the nativeAd field.
     */
    private fun showNativeAd() {
        binding.nativeAdTemplate.visibility = View.VISIBLE
        val font = Typeface.create("sans-serif-light", Typeface.NORMAL)
        val styles: NativeTemplateStyle = NativeTemplateStyle.Builder()
            .withMainBackgroundColor(ColorDrawable(ContextCompat.getColor(binding.nativeAdTemplate.context, R.color.background)))
            .withCallToActionBackgroundColor(ColorDrawable(ContextCompat.getColor(binding.nativeAdTemplate.context, R.color.mainYellow)))
            .withCallToActionTextTypeface(font)
            .withCallToActionTextSize(20f)
            .withCallToActionTypefaceColor(ContextCompat.getColor(binding.nativeAdTemplate.context, android.R.color.white))
            .withPrimaryTextTypeface(font)
            .withPrimaryTextTypefaceColor(ContextCompat.getColor(binding.nativeAdTemplate.context, android.R.color.white))
            .withSecondaryTextTypeface(font)
            .withSecondaryTextTypefaceColor(ContextCompat.getColor(binding.nativeAdTemplate.context, android.R.color.white))
            .build()
        binding.nativeAdTemplate.setStyles(styles)
        binding.nativeAdTemplate.setNativeAd(nativeAd)
    }

    /**
     * Attached while the activity is started, so an interstitial closing in that window triggers
     * navigation from onClosed.
     */
    override fun onStart() {
        super.onStart()
        adManager.setAdListener(adCallback)
    }

    /**
     * Detached when the activity stops, so adCallback does not start activities from this instance
     * while it is not visible.
     */
    override fun onStop() {
        super.onStop()
        adManager.releaseAdListener(adCallback)
    }


}
