/*
 * Shows the details of one personality type as swipeable tabbed pages, with full-screen and native
 * ads around them. onCreate reads the type from the intent and loads its text from the repository
 * in the saved language. It then sets the toolbar and header image, builds the pages through
 * setupPages, links the tabs and requests a native ad, which onNativeAdLoaded passes to the first
 * page. Both the back press and the toolbar up arrow go through goBack and closeOrShowAd. Closing
 * then waits for adListener, which is registered in onStart and released in onDestroy, to report
 * that the interstitial was dismissed.
 */
package cz.ixvofen.personalitytest

import ownads.LocalInterstitialAd
import adevents.AdEventCallback
import sdk.AdsSdk
import ads2.AdConfig
import ads2.AdDismissListener
import ads3.AdmobInterstitialPreloader
import ads4.PreferenceStore
import analytics.AnalyticsTracker
import analytics.ContextLocaleWrapper
import app.util.Logger
import model.PersonalityArea
import model.PersonalityType
import databinding.ActivityPersonalityTypeDetailBinding
import androidx.activity.OnBackPressedCallback
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import cz.ixvofen.personalitytest.db.PersonalityTypeData
import cz.ixvofen.personalitytest.db.PersonalityTypeRepository
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import java.util.Locale

class PersonalityTypeDetailActivity : AppCompatActivity(), PersonalityTabFragment.OnFragmentInteractionListener {
    private lateinit var binding: ActivityPersonalityTypeDetailBinding
    /**
     * Holds the loaded native ad so onDestroy can destroy it and clear the reference.
     */
    private var nativeAd: NativeAd? = null;

    private val settings: AdConfig by inject()
    private val adManager: AdmobInterstitialPreloader by inject()

    private lateinit var mAdLocalInterstitial : LocalInterstitialAd
    private lateinit var mAnalytics : AnalyticsTracker

    /**
     * Set only by adListener.onClosed, so after one interstitial has been dismissed, any later
     * closeOrShowAd call finishes at once instead of trying to show another ad.
     */
    private var finishRequested = false
    /**
     * The simple class name, passed to analytics with native ad open and click events.
     */
    private var mActivityName : String = PersonalityTypeDetailActivity::class.java.simpleName

    /**
     * Registered with adManager in onStart. Only onClosed acts: it marks the screen as finishing
     * and closes it, completing the back navigation the ad interrupted.
     */
    private val adListener = object : AdDismissListener {
        override fun onClosed() {
            finishRequested = true
            finish()
        }

        override fun onShown() {}
        override fun onLoaded() {}
        override fun onFailedToLoad() {}
    }


    private lateinit var pagerAdapter: ViewPagerAdapter
    private lateinit var mPType: PersonalityType

    /**
     * Creates a fresh local interstitial with a fixed placement name and tag, and sets its
     * callback from Koin. It loads the ad only when own ads are allowed, so the argument passed to
     * loadAd is always true at that point.
     */
    private fun loadLocalInterstitial() {
        mAdLocalInterstitial = AdsSdk.createLocalInterstitial("persDetailScrFullscr", tags = arrayListOf("personalitytest"))
        mAdLocalInterstitial.setCallback(get<AdEventCallback>())
        if(settings.isOwnAdAllowed()){
            Logger.logMethod(this,"loadLocalFullscreenAd","going to load own fullscreen ad")
            mAdLocalInterstitial.loadAd(settings.isOwnAdAllowed())
        }
    }


/**
 * Returns the fragment instances built in setupPages rather than creating new ones, so
 * getFragment(i) and createFragment(i) give the same object. That lets attachNativeAd reach a page
 * the pager displays.
 */
private class ViewPagerAdapter (
        fa: FragmentActivity) : FragmentStateAdapter(fa) {
        /**
         * fragments and titles are parallel lists. addFragment keeps them the same length, so a
         * position below getItemCount() is valid for both.
         */
        private val fragments = ArrayList<Fragment>()
        private val titles = ArrayList<CharSequence>()
        private var offset: Long = 0

        /**
         * Returns the stored instance at position, which must be below getItemCount(), or the list
         * index throws.
         */
        override fun createFragment(position: Int): Fragment {
            return fragments[position];
        }

        fun addFragment (fragment: Fragment, title: String) {
            fragments.add (fragment)
            titles.add (title);
        }

        fun getFragment(position: Int) : Fragment {
            return fragments[position]
        }

        fun getPageTitle (position: Int) : CharSequence {
            return titles[position]
        }

        fun addOffset(extra: Long) {
            offset += itemCount + extra
        }

        override fun getItemCount(): Int {
            return fragments.size
        }
    }


    /**
     * Called by TabLayoutMediator for each position. It casts the pager's adapter, so the pager
     * must hold a ViewPagerAdapter before the mediator is attached.
     */
    private fun bindTabTitle(tab: TabLayout.Tab, position: Int) {
        val adapter = binding.viewPager.adapter as ViewPagerAdapter
        tab.setText(adapter.getPageTitle (position))
    }


    /**
     * Builds a native ad request whose loaded ad goes to onNativeAdLoaded. The listener only
     * reports load failures, successful loads, opens, closes and clicks to analytics with the ad
     * unit id, and adds the activity name for opens and clicks.
     */
    private fun loadNativeAd() {
        val adRequest = AdRequest.Builder().build()

        val adLoader = AdLoader.Builder(
                this, "ca-app-pub-0000000000000000/0000000000").forNativeAd { nativeAd ->
            onNativeAdLoaded(nativeAd)
        }.withAdListener(
                object : AdListener() {

                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        mAnalytics.logAdNativeLoadFail(
                                "ca-app-pub-0000000000000000/0000000000",
                                loadAdError.message
                        )
                    }

                    override fun onAdImpression() {
                    }

                    override fun onAdLoaded() {
                        mAnalytics.logAdNativeLoadOk(
                                "ca-app-pub-0000000000000000/0000000000"
                        )
                    }

                    override fun onAdOpened() {
                        mAnalytics.logAdNativeOpen(
                                "ca-app-pub-0000000000000000/0000000000",
                                mActivityName
                        )
                    }

                    override fun onAdClosed() {
                        mAnalytics.logAdNativeClosed("ca-app-pub-0000000000000000/0000000000")
                    }

                    override fun onAdClicked() {
                        mAnalytics.logAdNativeClicked("ca-app-pub-0000000000000000/0000000000",
                                mActivityName)
                    }


                }
        ).build()

        adLoader.loadAd(adRequest)
    }

    /**
     * Handles a loaded native ad: destroys it if the activity is gone, otherwise keeps it and
     * passes it to the first page.
     */
    private fun onNativeAdLoaded(nativeAd: NativeAd) {
        if (isDestroyed) {
            nativeAd.destroy()
            return
        }

        this.nativeAd = nativeAd

        attachNativeAd(nativeAd, 0)
    }

    /**
     * Adds one page per area whose text is non-null and non-empty, always in the same order, so
     * positions shift when an area is missing. For example, if summary is empty, overview becomes
     * position 0 and receives the native ad. The language comes from the saved preference and
     * falls back to the device locale when that is empty.
     */
    private fun setupPages(viewPager: ViewPager2, data: PersonalityTypeData.PType) {
        pagerAdapter = ViewPagerAdapter(this)

        val language = PreferenceStore.getLanguage(this).takeIf { it.isNotEmpty() }
                ?: Locale.getDefault().language

        data.summary?.takeIf { it.isNotEmpty() }?.let { _ ->
            pagerAdapter.addFragment(PersonalityTabFragment.newInstance (mPType, PersonalityArea.SUMMARY), getString(R.string.activity_summary_title));
        }
        data.overview?.takeIf { it.isNotEmpty() }?.let { _ ->
            pagerAdapter.addFragment(PersonalityTabFragment.newInstance (mPType, PersonalityArea.OVERVIEW), getString(R.string.activity_overview_title));
        }
        data.strengths?.takeIf { it.isNotEmpty() }?.let { _ ->
            pagerAdapter.addFragment(PersonalityTabFragment.newInstance (mPType, PersonalityArea.STRENGTHS), getString(R.string.activity_strengths_title));
        }
        data.weaknesses?.takeIf { it.isNotEmpty() }?.let { _ ->
            pagerAdapter.addFragment(PersonalityTabFragment.newInstance (mPType, PersonalityArea.WEAKNESSES), getString(R.string.activity_weaknesses_title));
        }
        data.career?.takeIf { it.isNotEmpty() }?.let { _ ->
            pagerAdapter.addFragment(PersonalityTabFragment.newInstance (mPType, PersonalityArea.CAREER), getString(R.string.activity_career_title));
        }
        data.workplace?.takeIf { it.isNotEmpty() }?.let { _ ->
            pagerAdapter.addFragment(PersonalityTabFragment.newInstance (mPType, PersonalityArea.WORKPLACE), getString(R.string.activity_workplace_title));
        }
        // For the language code "cs", the romantic, friendship and parenthood pages are never
        // added, so at most six pages appear. Otherwise there can be up to nine.
        if (language != "cs") {
            data.romantic?.takeIf { it.isNotEmpty() }?.let { _ ->
                pagerAdapter.addFragment(PersonalityTabFragment.newInstance(mPType, PersonalityArea.ROMANTIC), getString(R.string.activity_romantic_title));
            }
            data.friendship?.takeIf { it.isNotEmpty() }?.let { _ ->
                pagerAdapter.addFragment(PersonalityTabFragment.newInstance (mPType, PersonalityArea.FRIENDSHIP), getString(R.string.activity_friendship_title));
            }
            data.parenthood?.takeIf { it.isNotEmpty() }?.let { _ ->
                pagerAdapter.addFragment(PersonalityTabFragment.newInstance (mPType, PersonalityArea.PARENTHOOD), getString(R.string.activity_parenthood_title));
            }
        }

        viewPager.adapter = pagerAdapter

        pagerAdapter.addOffset(System.currentTimeMillis() % 86400)
    }

    /**
     * A second back press after the ad was dismissed lands here with finishRequested already true
     * and closes directly.
     */
    private fun closeOrShowAd() {
        if (finishRequested) {
            finish()
            return
        }

        // When show(this) returns false, the local interstitial is loaded and the screen closes at
        // once. Otherwise closing waits for adListener.onClosed().
        if (!adManager.show(this))
        {
            loadLocalInterstitial()
            finish()
        }
    }

    /**
     * Passes the ad to the page at adIdx only if adIdx is in 0..4 and that page exists. For
     * example, with three pages, adIdx 0 passes because 3 >= 1, while adIdx 3 fails because 3 < 4.
     */
    private fun attachNativeAd(nativeAd : NativeAd, adIdx: Int)
    {
        val pageCount = pagerAdapter.itemCount;
        if (adIdx >= 0 && adIdx < 5 && pageCount >= adIdx + 1) {
            val fragment = pagerAdapter.getFragment(adIdx);
            // Only PersonalityTabFragment pages take the ad; any other page type is
            // skipped.
            if (fragment is PersonalityTabFragment) {
                fragment.setNativeAd(nativeAd)
            }
        }
    }


    /**
     * Shared entry point for both the toolbar navigation click and the system back callback.
     */
    fun goBack() {
            closeOrShowAd()
    }

    private fun onNavigationClick(view: View) {
        this.goBack()
    }

    /**
     * Wraps the base context before the activity attaches it, so getString calls (including page
     * titles in setupPages) resolve in the saved language.
     */
    override fun attachBaseContext(newBase: Context) {
        // Get the saved language code
        val language = PreferenceStore.getLanguage(newBase)

        // Wrap the context with the saved language
        val localizedContext = ContextLocaleWrapper.wrap(newBase, language)

        super.attachBaseContext(localizedContext)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPersonalityTypeDetailBinding.inflate(layoutInflater)

        setContentView(binding.root)

        // FLAG_SECURE stops screenshots and screen recording of this window, and hides its content
        // in the recent-apps preview.
        this.window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
        )

        // Created before any early finish so that the native ad callbacks, which use it, always
        // find it initialised.
        mAnalytics = AnalyticsTracker(this)

        if (intent == null) {
            finish()
            return
        }

        // The intent carries the enum ordinal. A missing extra defaults to UNKNOWN, which the next
        // check turns into an immediate finish.
        mPType = PersonalityType.values()[intent.getIntExtra(
            "cz.ixvofen.personalitytest.extra_personality_type", PersonalityType.UNKNOWN.ordinal)]
        if (mPType == PersonalityType.UNKNOWN) {
            finish()
            return
        }

        val repository: PersonalityTypeRepository = App.personalityTypeRepository
        // Uses the saved language without the device-locale fallback that setupPages applies, so
        // an empty preference is passed to the repository as is.
        val language = PreferenceStore.getLanguage(this)
        val data = repository.getPersonalityTypeData(language, mPType)
        if (data == null) {
            finish()
            return
        }

        binding.toolbar.title = data.title
        setSupportActionBar(binding.toolbar)
        // Safe to assert non-null here because setSupportActionBar has just installed the toolbar
        // as the action bar.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationOnClickListener {onNavigationClick(it)}

        // Preloads the interstitial so that adManager.show may have an ad ready when the user
        // leaves.
        adManager.loadIfNeeded()


        // The when covers every enum value, so it needs no else. UNKNOWN cannot reach it after the
        // earlier return, but it still maps to a default image.
        binding.headerImage.background = when(mPType) {
                PersonalityType.INTJ -> ContextCompat.getDrawable(this, R.drawable.img_intj)
                PersonalityType.INTP -> ContextCompat.getDrawable(this, R.drawable.img_intp)
                PersonalityType.ENTJ -> ContextCompat.getDrawable(this, R.drawable.img_entj)
                PersonalityType.ENTP -> ContextCompat.getDrawable(this, R.drawable.img_entp)
                PersonalityType.INFJ -> ContextCompat.getDrawable(this, R.drawable.img_infj)
                PersonalityType.INFP -> ContextCompat.getDrawable(this, R.drawable.img_infp)
                PersonalityType.ENFJ -> ContextCompat.getDrawable(this, R.drawable.img_enfj)
                PersonalityType.ENFP -> ContextCompat.getDrawable(this, R.drawable.img_enfp)
                PersonalityType.ISTJ -> ContextCompat.getDrawable(this, R.drawable.img_istj)
                PersonalityType.ISFJ -> ContextCompat.getDrawable(this, R.drawable.img_isfj)
                PersonalityType.ESTJ -> ContextCompat.getDrawable(this, R.drawable.img_estj)
                PersonalityType.ESFJ -> ContextCompat.getDrawable(this, R.drawable.img_esfj)
                PersonalityType.ISTP -> ContextCompat.getDrawable(this, R.drawable.img_istp)
                PersonalityType.ISFP -> ContextCompat.getDrawable(this, R.drawable.img_isfp)
                PersonalityType.ESTP -> ContextCompat.getDrawable(this, R.drawable.img_estp)
                PersonalityType.ESFP -> ContextCompat.getDrawable(this, R.drawable.img_esfp)
                PersonalityType.UNKNOWN -> ContextCompat.getDrawable(this, R.drawable.img_personality_ova)
            }

        // Set up tabs

            val viewPager : ViewPager2 = binding.viewPager
            // Must run before the mediator is attached, because bindTabTitle reads titles from the
            // adapter that setupPages installs.
            setupPages(viewPager, data)

            val tabLayout: TabLayout = binding.tabLayout
            val mediator = TabLayoutMediator(tabLayout, binding.viewPager) {
                    tab, position -> bindTabTitle(tab, position)
            }
            mediator.attach()

        // Ten pages on each side exceeds the nine pages setupPages can add, so every page stays
        // created once the pager is laid out.
        binding.viewPager.offscreenPageLimit = 10

        // Set listener to handle tab selection
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                binding.viewPager.currentItem = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }
        })


        // Requested after setupPages because onNativeAdLoaded reads the lateinit pagerAdapter.
        // Loading earlier could reach it uninitialised.
        loadNativeAd()

        // handleOnBackPressed() routes through goBack(), the same path as the toolbar navigation click,
        // so back presses go through the ad logic.
        this.onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true)
        {
            override fun handleOnBackPressed() {
                goBack()
            }
        }
        )


    }

    /**
     * Unregisters the dismissal listener and destroys the kept native ad. An ad that arrives after
     * this point is destroyed in onNativeAdLoaded instead.
     */
    override fun onDestroy() {
        super.onDestroy()
        adManager.releaseAdListener(adListener)
        nativeAd?.destroy()
        nativeAd = null
    }

    override fun onStart() {
        super.onStart()
        // Registered on every start, so adManager holds this screen's listener whenever an
        // interstitial could be shown from closeOrShowAd.
        adManager.setAdListener(adListener)
        // Listen for ad dismissal
    }
}
