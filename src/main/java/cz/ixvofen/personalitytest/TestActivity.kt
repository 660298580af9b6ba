/*
 * Runs a 56-question personality test in which questionIndex walks from 0 to 55, and each tap on
 * one of six answer views stores an index from 0 to 5 in an AnswerSet, persists it as unfinished
 * answers and redraws the highlight. Moving forward or back refreshes the screen; forward moves
 * also reload the banner on every tenth question, try interstitials at questions 5, 30 and 50, and
 * log funnel events. Moving past the last question saves the answers and opens ResultActivity.
 * Answers and index survive recreation through the instance-state bundle, and onResume offers to
 * restore answers from an earlier unfinished run while the current set is empty. Banner loading
 * tries personalised AdMob, then non-personalised AdMob, then the local banner, with loadBanner
 * and bannerListener sharing the nonPersonalised flag to track the step.
 */
package cz.ixvofen.personalitytest

import analytics.AnalyticsTracker
import analytics.ContextLocaleWrapper
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import ads2.AdConfig
import ads2.AdDismissListener
import ads2.AdListener
import ads3.AdmobInterstitialPreloader
import ads4.PreferenceStore
import admob.AdMobBannerAd
import app.util.AlertDialogs
import app.util.DeviceInfo
import app.util.Logger
import personality.AnswerSet
import personality.QuestionResources
import databinding.ActivityTestBinding
import adevents.AdEventCallback
import sdk.AdsSdk
import ownads.LocalBannerAd
import ownads.LocalInterstitialAd
import ui.SelectionHighlighter
import funnel.FunnelEvent
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject

class TestActivity : AppCompatActivity() {

    private lateinit var binding: ActivityTestBinding
    private lateinit var mAnalytics: AnalyticsTracker
    /**
     * True while the latest banner request was the non-personalised one, so that a load failure
     * can tell whether to retry non-personalised or fall back to the local banner.
     */
    private var nonPersonalised = false
    private lateinit var mAdBanner: AdMobBannerAd
    private lateinit var mAdLocalBanner: LocalBannerAd
    private lateinit var mAdLocalInterstitial: LocalInterstitialAd
    private lateinit var mAdContainer: FrameLayout
    private lateinit var mMyAdContainer: FrameLayout
    private var active = false
    /**
     * Set only by confirmExit; once true, requestExit leaves for MainActivity without asking
     * again.
     */
    private var testDone = false

    /**
     * Zero-based index of the current question, kept within 0..55; the progress text shows it plus
     * one.
     */
    private var questionIndex = 0
    /**
     * Highest question index already passed to trackQuestionFunnel, so going back and forward
     * again does not log a milestone twice.
     */
    private var lastPassedQuestion = 0

    /**
     * Bundle keys written in onSaveInstanceState and read back in onCreate.
     */
    private val answersKey = "current_answers"
    private val questionKey = "current_question"

    private val adSettings: AdConfig by inject()

    private val adLoader: AdmobInterstitialPreloader by inject()

    private val adLoaderListener = AdLoaderListener()

    private val bannerListener: AdDismissListener = object: AdDismissListener {
        override fun onShown() {}
        override fun onClosed() {}
        override fun onLoaded() {
            Logger.logMessage(
                "TestActivity.bannerListener",
                "onLoaded",
                ""
            )
            mAdBanner.setVisibility(View.VISIBLE)
            mAdLocalBanner.visibility = View.GONE
            // A later failure starts the chain again from the non-personalised retry.
            nonPersonalised = false
        }
        // Example: a personalised request fails while the flag is false, so the flag becomes true
        // and a non-personalised request goes out; if that fails too, the flag is true, so the
        // AdMob banner is hidden, the local banner is shown and the flag resets.
        override fun onFailedToLoad() {
            if (nonPersonalised) {
                Logger.logMessage(
                    "TestActivity.bannerListener",
                    "onFailedToLoad",
                    "going to load own banner"
                )
                nonPersonalised = false
                mAdBanner.setVisibility(View.GONE)
                mAdLocalBanner.setNonPersonalised(adSettings.isOwnAdAllowed())
                mAdLocalBanner.visibility = View.VISIBLE
            } else {
                Logger.logMessage(
                    "TestActivity.bannerListener",
                    "onFailedToLoad",
                    "load next non-personalised"
                )
                nonPersonalised = true
                mAdBanner.loadAd(adSettings.isNonPersonalisedAllowed(), true)
            }
        }
    }

    private val answers = AnswerSet()

    /**
     * Index of the highlighted answer view, or -1 for none; the animated path uses it to put the
     * previous highlight back to the default drawable.
     */
    private var lastSelectedAnswer = -1

    /**
     * The answers are stored as final and the unfinished copy is cleared before ResultActivity
     * starts, so a later onResume finds nothing to offer for restore; the answers also travel to
     * ResultActivity as a string extra.
     */
    private fun finishTest() {
        mAnalytics.logFunnelEvent(FunnelEvent.FUNNEL_TEST_COMPLETE)
        mAdBanner.destroy()
        mAdLocalBanner.destroy()
        PreferenceStore.setAnswers(applicationContext, answers.toString())
        PreferenceStore.clearUnfinishedAnswers(applicationContext)
        val intent = Intent(this, ResultActivity::class.java)
        intent.putExtra("cz.ixvofen.personalitytest.extra_answers", answers.toString())
        intent.putExtra("cz.ixvofen.personalitytest.new_test", true)
        startActivity(intent)
        finish()
    }

    /**
     * Converts the pixel height to dp with density = dpi / 160; for example, a 2340 px height at
     * 440 dpi gives a density of 2.75 and about 851 dp, which passes the 700 dp test even when the
     * ratio is 0.55 or more.
     */
    private fun isEnoughPlaceForBanner(): Boolean {
        val size = DeviceInfo.getScreenSize(this)
        val w = size.x
        val h = size.y
        Logger.logMessage("isEnoughPlaceForBanner", "size", size.toString())
        val dpi = DeviceInfo.getDensityDpi(this)
        val density = dpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT
        val wdp = w / density
        val hdp = h / density
        Logger.logMessage("isEnoughPlaceForBanner", "density", "$dpi - $w/$h - $wdp/$hdp")
        val ratio = DeviceInfo.getAspectRatio(this)
        Logger.logMessage("isEnoughPlaceForBanner", "ratio", ratio.toString())
        return ratio < 0.55 || hdp > 700f
    }

    /**
     * Takes the first allowed option of the three; when there is too little space, or no option is
     * allowed, no banner request is made here.
     */
    private fun loadBanner() {
        if (isEnoughPlaceForBanner()) {
            if (adSettings.isPersonalisedAllowed()) {
                Logger.logMethod(this, "loadBanner", "personalised")
                mAdBanner.loadAd(adSettings.isPersonalisedAllowed(), false)
            } else if (adSettings.isNonPersonalisedAllowed()) {
                Logger.logMethod(this, "loadBanner", "non-personalised")
                nonPersonalised = true
                mAdBanner.loadAd(adSettings.isNonPersonalisedAllowed(), true)
            } else if (adSettings.isOwnAdAllowed()) {
                Logger.logMethod(this, "loadBanner", "ad not allowed - going to load own banner")
                mAdBanner.setVisibility(View.GONE)
                mAdLocalBanner.setNonPersonalised(adSettings.isOwnAdAllowed())
                mAdLocalBanner.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Builds a new local interstitial and attaches the shared event callback on each call, but
     * asks it to load only when own ads are allowed.
     */
    private fun loadLocalFullscreenAd() {
        mAdLocalInterstitial = AdsSdk.createLocalInterstitial(
            "testScrFullscr",
            tags = arrayListOf("personalitytest")
        )
        mAdLocalInterstitial.setCallback(
            get<AdEventCallback>()
        )
        if (adSettings.isOwnAdAllowed()) {
            Logger.logMethod(this, "loadLocalFullscreenAd", "going to load own fullscreen ad")
            mAdLocalInterstitial.loadAd(adSettings.isOwnAdAllowed())
        }
    }

    /**
     * The six answer views map to answer indices 0 to 5, and the first and last labels select the
     * two ends, 0 and 5.
     */
    private fun onAnswer1Click(view: View) {
        selectAnswer(0)
    }

    private fun onAnswer2Click(view: View) {
        selectAnswer(1)
    }

    private fun onAnswer3Click(view: View) {
        selectAnswer(2)
    }

    private fun onAnswer4Click(view: View) {
        selectAnswer(3)
    }

    private fun onAnswer5Click(view: View) {
        selectAnswer(4)
    }

    private fun onAnswer6Click(view: View) {
        selectAnswer(5)
    }

    private fun onFirstAnswerLabelClick(view: View) {
        selectAnswer(0)
    }

    private fun onNextClick(view: View) {
        goToNextQuestion()
    }

    private fun onPreviousClick(view: View) {
        goToPreviousQuestion()
    }

    /**
     * The index is raised first and checked against 56; from question 55 it would become 56, so it
     * drops back to 55 before finishTest to keep the index in range.
     */
    private fun goToNextQuestion() {
        questionIndex += 1
        if (questionIndex >= 56) {
            questionIndex -= 1
            finishTest()
        } else {
            updateQuestionView()
            // load banner
            if ((questionIndex > 0) && ((questionIndex % 10) == 0)) {
                // Runs when the new index is 10, 20, 30, 40 or 50.
                loadBanner()
            }
            // show interstitial, fall back to own fullscreen ad
            if (((questionIndex == 5) or
                (questionIndex == 30) or
                (questionIndex == 50)) &&
                (!adLoader.show(this)) &&
                (!adLoader.isLoaded()))
            {
                // Because && short-circuits, adLoader.show is called only at 5, 30 and 50, and the
                // local fallback loads only when show returned false and no AdMob interstitial is
                // loaded.
                loadLocalFullscreenAd()
            }
            // log analytic event
            trackQuestionFunnel(questionIndex)
        }
    }

    /**
     * At question 0 the index stays put, but the view is still redrawn.
     */
    private fun goToPreviousQuestion() {
        if (questionIndex > 0) {
            questionIndex -= 1
        }
        updateQuestionView()
    }

    private fun onLastAnswerLabelClick(view: View) {
        selectAnswer(5)
    }

    /**
     * Loads the stored unfinished answers into answers before the index is derived from how many
     * of them are answered.
     */
    private fun onRestoreConfirmed(di: DialogInterface, i: Int) {
        answers.restore(PreferenceStore.getUnfinishedAnswers(applicationContext))
        // Resumes at the first unanswered question, or on the last one when all are answered.
        questionIndex = minOf(answers.answeredCount(), 55)
        updateQuestionView()
    }

    /**
     * Clearing the stored answers keeps the restore dialog from appearing again on the next
     * resume.
     */
    private fun onRestoreDeclined(di: DialogInterface, i: Int) {
        PreferenceStore.clearUnfinishedAnswers(applicationContext)
    }

    /**
     * testDone is set before requestExit, so that call takes the direct exit branch instead of
     * reopening the exit dialog.
     */
    private fun confirmExit(di: DialogInterface, i: Int) {
        mAnalytics.logExitTestConfirmed(questionIndex)
        testDone = true
        requestExit()
    }

    /**
     * Redraws everything from questionIndex alone; the next button gets the finish text only on
     * the last question and an empty text otherwise.
     */
    private fun updateQuestionView() {
        binding.progressText.text = ("${questionIndex + 1} / 56")
        // back button visibility
        binding.previousButton.visibility = if (questionIndex > 0) View.VISIBLE else View.INVISIBLE
        // next / finish button text
        var nextBtn = ""
        if (questionIndex >= 55) {
            nextBtn = getString(R.string.finish)
        }
        binding.nextButton.text = nextBtn
        // question texts
        binding.questionTitle.alpha = 0f
        binding.questionTitle.setText(QuestionResources.titleRes(questionIndex))
        binding.questionDescription.alpha = 0f
        binding.questionDescription.setText(QuestionResources.descriptionRes(questionIndex))
        binding.questionHint.alpha = 0f
        binding.questionHint.setText(QuestionResources.hintRes(questionIndex))
        // animate
        val titleAnimation = ObjectAnimator.ofFloat(binding.questionTitle, "alpha", 0f, 1f)
        val descriptionAnimation = ObjectAnimator.ofFloat(binding.questionDescription, "alpha", 0f, 1f)
        val hintAnimation = ObjectAnimator.ofFloat(binding.questionHint, "alpha", 0f, 1f)
        val animatorSet = AnimatorSet()
        animatorSet.play(titleAnimation).with(descriptionAnimation).with(hintAnimation)
        animatorSet.setDuration(500)
        animatorSet.start()
        // update answers
        lastSelectedAnswer = -1
        val selectedIndex = answers.getAnswer(questionIndex)
        showSelectedAnswer(selectedIndex)
    }

    /**
     * Logs an event only for milestone indices, but records every new highest index; for example,
     * reaching index 5 logs Q5, while index 3 only advances lastPassedQuestion.
     */
    private fun trackQuestionFunnel(questionNumber: Int) {
        if (lastPassedQuestion < questionNumber) {
            if (questionNumber == 1) mAnalytics.logFunnelEvent(FunnelEvent.FUNNEL_TEST_PASS_Q1)
            if (questionNumber == 2) mAnalytics.logFunnelEvent(FunnelEvent.FUNNEL_TEST_PASS_Q2)
            if (questionNumber == 5) mAnalytics.logFunnelEvent(FunnelEvent.FUNNEL_TEST_PASS_Q5)
            if (questionNumber == 10) mAnalytics.logFunnelEvent(FunnelEvent.FUNNEL_TEST_PASS_Q10)
            if (questionNumber == 15) mAnalytics.logFunnelEvent(FunnelEvent.FUNNEL_TEST_PASS_Q15)
            if (questionNumber == 20) mAnalytics.logFunnelEvent(FunnelEvent.FUNNEL_TEST_PASS_Q20)
            if (questionNumber == 30) mAnalytics.logFunnelEvent(FunnelEvent.FUNNEL_TEST_PASS_Q30)
            if (questionNumber == 40) mAnalytics.logFunnelEvent(FunnelEvent.FUNNEL_TEST_PASS_Q40)
            if (questionNumber == 50) mAnalytics.logFunnelEvent(FunnelEvent.FUNNEL_TEST_PASS_Q50)
            lastPassedQuestion = questionNumber
        }
    }

    /**
     * Returns null for -1 or any value outside 0..5, and callers skip the highlight through ?.let.
     */
    private fun answerView(index: Int): ImageView? {
        return when (index) {
            0 -> binding.answer1
            1 -> binding.answer2
            2 -> binding.answer3
            3 -> binding.answer4
            4 -> binding.answer5
            5 -> binding.answer6
            else -> null
        }
    }

    /**
     * The answer is persisted after every tap, so a run stopped partway leaves unfinished answers
     * that onResume can offer to restore.
     */
    private fun selectAnswer(answerIdx: Int) {
        answers.setAnswer(questionIndex, answerIdx)
        PreferenceStore.setUnfinishedAnswers(applicationContext, answers.toString())
        showSelectedAnswer(answerIdx, true)
        Logger.logMethod(this, "ANS", answers.toString())
    }

    /**
     * The animated path touches only the previous and the new view, while the non-animated path
     * resets all six first.
     */
    private fun showSelectedAnswer(selectedAnswer : Int, animate : Boolean = false) {
        if (animate) {
            // With -1 the animated path leaves every highlight as it is.
            if (selectedAnswer != -1) {
                answerView(lastSelectedAnswer)?.let { SelectionHighlighter.highlight(it, R.drawable.option_default_selection) }
                answerView(selectedAnswer)?.let { SelectionHighlighter.highlight(it, R.drawable.option_red_selection) }
            }
        } else {
            listOf(binding.answer1, binding.answer2, binding.answer3, binding.answer4, binding.answer5, binding.answer6).forEach {
                it.setImageResource(R.drawable.option_default)
            }
            answerView(selectedAnswer)?.let { SelectionHighlighter.highlight(it, R.drawable.option_red_selection) }
        }
        // Example: answer 2 shows 2 as the selected value and 3 as the opposite value; with no
        // answer, both show 0.
        if (selectedAnswer != -1) {
            binding.oppositeValue.text = "${5 - selectedAnswer}"
            binding.selectedValue.text = "$selectedAnswer"
        } else {
            binding.oppositeValue.text = "0"
            binding.selectedValue.text = "0"
        }
        lastSelectedAnswer = selectedAnswer
    }

    /**
     * The base context is wrapped with the stored language before super, so the getString calls in
     * this activity resolve in that language.
     */
    override fun attachBaseContext(newBase: Context) {
        val lang = PreferenceStore.getLanguage(newBase)
        val context = ContextLocaleWrapper.wrap(newBase, lang)
        super.attachBaseContext(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTestBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // When the bundle restores answers, the check in onResume sees hasAnswers and does not
        // offer the stored unfinished run.
        if (savedInstanceState != null) {
            // retrieve
            answers.restore(savedInstanceState.getString(answersKey, ""))
            questionIndex = savedInstanceState.getInt(questionKey, 0)
        }
        // click listeners
        binding.nextButton.setOnClickListener { view -> onNextClick(view) }
        binding.previousButton.setOnClickListener { view -> onPreviousClick(view) }
        binding.firstAnswerLabel.setOnClickListener { view -> onFirstAnswerLabelClick(view) }
        binding.answer1.setOnClickListener { view -> onAnswer1Click(view) }
        binding.answer2.setOnClickListener { view -> onAnswer2Click(view) }
        binding.answer3.setOnClickListener { view -> onAnswer3Click(view) }
        binding.answer4.setOnClickListener { view -> onAnswer4Click(view) }
        binding.answer5.setOnClickListener { view -> onAnswer5Click(view) }
        binding.answer6.setOnClickListener { view -> onAnswer6Click(view) }
        binding.lastAnswerLabel.setOnClickListener { view -> onLastAnswerLabelClick(view) }
        // ad
        mAdContainer = binding.adContainer
        mMyAdContainer = binding.myAdContainer
        mAdBanner = AdMobBannerAd(
            this,
            get<AdListener>(),
            ContextCompat.getColor(this, R.color.egAdBgMobile),
            AdMobBannerAd.BannerSize.PortraitAnchoredAdaptiveBannerAdSize)
        // The listener is set before loadBanner, so the first load result already goes through the
        // failure chain.
        mAdBanner.setListener(bannerListener)
        mAdBanner.loadBanner("ca-app-pub-0000000000000000/0000000000", mAdContainer)
        // own ad
        mAdLocalBanner = AdsSdk.createLocalBanner(
            "testScreenBnr",
            ContextCompat.getColor(this, R.color.egAdBgMobile),
            false,
            tags = arrayListOf("personalitytest")
        )
        mAdLocalBanner.setCallback(
            get<AdEventCallback>()
        )
        mAdLocalBanner.attachTo(mMyAdContainer)
        // Preloads an AdMob interstitial so that goToNextQuestion can try to show it at question
        // 5.
        adLoader.loadIfNeeded()
        // analytic tracker
        mAnalytics = AnalyticsTracker(this)
        mAnalytics.logFunnelEvent(FunnelEvent.FUNNEL_TEST_BEGIN)
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                requestExit()
            }
        })
    }

    override fun onPause() {
        super.onPause()
        active = false
    }

    /**
     * updateQuestionView runs right away even while the restore dialog is open; confirming the
     * dialog redraws through onRestoreConfirmed. A banner load is requested on every resume.
     */
    override fun onResume() {
        super.onResume()
        // The restore dialog is offered only for a fresh test (answers still empty) while stored
        // unfinished answers are not the empty list "[]".
        if ((PreferenceStore.getUnfinishedAnswers(applicationContext) != "[]") && (!answers.hasAnswers())) {
            val title = getString(R.string.restoreAnswersTitle)
            val text = getString(R.string.restoreAnswers)
            AlertDialogs.showDialog(
                this,
                title,
                text,
                { di: DialogInterface, i: Int ->
                    onRestoreConfirmed(
                        di,
                        i
                    )
                },
                { di: DialogInterface, i: Int ->
                    onRestoreDeclined(
                        di,
                        i
                    )
                }
            )
        }
        updateQuestionView()
        loadBanner()
        active = true
    }

    /**
     * Stores the answers as a string and the index under the keys that onCreate reads back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // save
        outState.putString(answersKey, answers.toString())
        outState.putInt(questionKey, questionIndex)
    }

    /**
     * The interstitial listener is attached only between onStart and onStop.
     */
    override fun onStart() {
        super.onStart()
        adLoader.setAdListener(adLoaderListener)
    }

    override fun onStop() {
        super.onStop()
        adLoader.releaseAdListener(adLoaderListener)
    }

    /**
     * Destroys both banners; finishTest has already destroyed them when the test ended normally.
     */
    override fun onDestroy() {
        super.onDestroy()
        mAdBanner.destroy()
        mAdLocalBanner.destroy()
    }

    /**
     * The interstitial shown during the test needs no handling: the test goes on after it.
     */
    private inner class AdLoaderListener : AdDismissListener {
        override fun onClosed() {}
        override fun onLoaded() {}
        override fun onShown() {}
        override fun onFailedToLoad() {}
    }

    /**
     * Reached from the back callback and from confirmExit; before the test is done, it logs the
     * exit attempt with the current index and shows a dialog whose only wired action is
     * confirmExit.
     */
    fun requestExit() {
        if (testDone) {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
            return
        }
        mAnalytics.logExitTest(questionIndex)
        val title = getString(R.string.exit_test_title)
        val text = getString(R.string.exit_test_text)
        AlertDialogs.showDialog(
            this,
            title,
            text,
            { di: DialogInterface, i: Int ->
                confirmExit(
                    di,
                    i
                )
            },
            null
        )
    }
}
