package cz.ixvofen.personalitytest

import R2.n_2
import localads.LocalInterstitialAd
import adsdk.AdEventCallback
import adsdk.AdsSdk
import adloading.createLocalInterstitial
import ads2.AdConfig
import ads2.AdDismissListener
import ads3.AdmobInterstitialPreloader
import ads4.PreferenceStore
import analytics.AnalyticsTracker
import analytics.ContextLocaleWrapper
import logging.AdLogger
import model.PersonalityArea
import model.PersonalityType
import databinding.ActivityPersonalityTypeDetailBinding
import Q1.a_2
import c.F_2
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

class PersonalityTypeDetailActivity : AppCompatActivity(), PersonalityTypeDetailFragment.OnFragmentInteractionListener {
    private lateinit var binding: ActivityPersonalityTypeDetailBinding
    private var nativeAd: NativeAd? = null;

    private val settings by lazy {
        U5.a_2.a(this).b(AdConfig::class, null, null) as AdConfig
    }
    private val adManager by lazy {
        U5.a_2.a(this).b(AdmobInterstitialPreloader::class, null, null) as AdmobInterstitialPreloader
    }

    private lateinit var mAdLocalInterstitial : LocalInterstitialAd
    private lateinit var mAnalytics : AnalyticsTracker

    private var finishRequested = false
    private var mActivityName : String = PersonalityTypeDetailActivity::class.java.simpleName

    private val adListener = object : AdDismissListener {
        override fun onAdDismissed() {
            // The flag is set before finish() so that a later closeOrShowAd() finishes directly
            // instead of trying to show another interstitial.
            finishRequested = true
            finish()
        }

        override fun onAdShown() {}
        override fun onAdClicked() {}
        override fun onAdFailed() {}
    }


    private lateinit var pagerAdapter: ViewPagerAdapter
    private lateinit var mPType: PersonalityType

    private fun loadLocalInterstitial() {
        mAdLocalInterstitial = AdsSdk.instance().createLocalInterstitial("persDetailScrFullscr", tags = arrayListOf("personalitytest"))
        mAdLocalInterstitial.setEventCallback(U5.a_2.a(this).b(AdEventCallback::class, null, null) as AdEventCallback)
        // The instance is always created, which keeps the lateinit field set, but it is loaded
        // only when local ads are enabled.
        if(settings.isLocalAdEnabled()){
            AdLogger.log(this,"loadLocalFullscreenAd","going to load own fullscreen ad")
            mAdLocalInterstitial.load(settings.isLocalAdEnabled())
        }
    }


private class ViewPagerAdapter (
        fa: FragmentActivity) : a_2(fa) {
        /**
         * fragments and titles are parallel lists. addFragment keeps them the same length, so a
         * position below g() is valid for both.
         */
        private val fragments = ArrayList<Fragment>()
        private val titles = ArrayList<CharSequence>()
        private var offset: Long = 0

        override fun A(position: Int): Fragment {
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
            offset += g() + extra
        }

        override fun g(): Int {
            return fragments.size
        }
    }


    private fun bindTabTitle(tab: TabLayout.Tab, position: Int) {
        // This cast holds because setupPages installs a ViewPagerAdapter before the mediator is
        // created.
        val adapter = binding.viewPager.adapter as ViewPagerAdapter
        tab.n(adapter.getPageTitle (position))
    }


    private fun loadNativeAd() {
        val adRequest = R2.g_2.a_2().g()

        val adLoader = R2.f_2.a_2(
                this, "ca-app-pub-0000000000000000/0000000000").b { nativeAd ->
            onNativeAdLoaded(nativeAd)
        }.c(
                object : R2.d_2() {

                    override fun h(loadAdError: n_2) {
                        mAnalytics.logAdFailedToLoad(
                                "ca-app-pub-0000000000000000/0000000000",
                                loadAdError.c()
                        )
                    }

                    override fun m() {
                    }

                    override fun q() {
                        mAnalytics.logAdLoaded(
                                "ca-app-pub-0000000000000000/0000000000"
                        )
                    }

                    override fun r() {
                        mAnalytics.logAdOpened(
                                "ca-app-pub-0000000000000000/0000000000",
                                mActivityName
                        )
                    }

                    override fun g() {
                        mAnalytics.logAdClosed("ca-app-pub-0000000000000000/0000000000")
                    }

                    override fun P0() {
                        mAnalytics.logAdClicked("ca-app-pub-0000000000000000/0000000000",
                                mActivityName)
                    }


                }
        ).a()

        adLoader.a(adRequest)
    }

    /**
     * Handles a loaded native ad: destroys it if the activity is gone, otherwise keeps it and
     * passes it to the first page.
     */
    private fun onNativeAdLoaded(nativeAd: NativeAd) {
        // Loading can complete after the activity is destroyed. The ad is then passed to the same
        // call onDestroy makes and is not kept.
        if (isDestroyed) {
            nativeAd.a()
            return
        }

        // Stored so that onDestroy can release it.
        this.nativeAd = nativeAd

        attachNativeAd(nativeAd, 0)
    }

    private fun setupPages(viewPager: ViewPager2, data: PersonalityTypeData.PType) {
        pagerAdapter = ViewPagerAdapter(this)

        // An empty saved language falls back to the device locale's language.
        val language = PreferenceStore.instance.getLanguage(this).takeIf { it.isNotEmpty() }
                ?: Locale.getDefault().language

        // A section gets a page only when its text is non-null and non-empty. The call order here
        // sets the tab order.
        data.summary?.takeIf { it.isNotEmpty() }?.let { data ->
            pagerAdapter.addFragment(PersonalityTypeDetailFragment.FACTORY.newInstance (mPType, PersonalityArea.SUMMARY), getString(R.string.activity_summary_title));
        }
        data.overview?.takeIf { it.isNotEmpty() }?.let { _ ->
            pagerAdapter.addFragment(PersonalityTypeDetailFragment.FACTORY.newInstance (mPType, PersonalityArea.OVERVIEW), getString(R.string.activity_overview_title));
        }
        data.strengths?.takeIf { it.isNotEmpty() }?.let { data ->
            pagerAdapter.addFragment(PersonalityTypeDetailFragment.FACTORY.newInstance (mPType, PersonalityArea.STRENGTHS), getString(R.string.activity_strengths_title));
        }
        data.weaknesses?.takeIf { it.isNotEmpty() }?.let { data ->
            pagerAdapter.addFragment(PersonalityTypeDetailFragment.FACTORY.newInstance (mPType, PersonalityArea.WEAKNESSES), getString(R.string.activity_weaknesses_title));
        }
        data.career?.takeIf { it.isNotEmpty() }?.let { data ->
            pagerAdapter.addFragment(PersonalityTypeDetailFragment.FACTORY.newInstance (mPType, PersonalityArea.CAREER), getString(R.string.activity_career_title));
        }
        data.workplace?.takeIf { it.isNotEmpty() }?.let { data ->
            pagerAdapter.addFragment(PersonalityTypeDetailFragment.FACTORY.newInstance (mPType, PersonalityArea.WORKPLACE), getString(R.string.activity_workplace_title));
        }
        // Romantic, friendship and parenthood pages are left out when the language is "cs".
        if (language != "cs") {
            data.romantic?.takeIf { it.isNotEmpty() }?.let { data ->
                pagerAdapter.addFragment(PersonalityTypeDetailFragment.FACTORY.newInstance(mPType, PersonalityArea.ROMANTIC), getString(R.string.activity_romantic_title));
            }
            data.friendship?.takeIf { it.isNotEmpty() }?.let { data ->
                pagerAdapter.addFragment(PersonalityTypeDetailFragment.FACTORY.newInstance (mPType, PersonalityArea.FRIENDSHIP), getString(R.string.activity_friendship_title));
            }
            data.parenthood?.takeIf { it.isNotEmpty() }?.let { data ->
                pagerAdapter.addFragment(PersonalityTypeDetailFragment.FACTORY.newInstance (mPType, PersonalityArea.PARENTHOOD), getString(R.string.activity_parenthood_title));
            }
        }

        // All pages are added before the adapter is attached to the pager.
        viewPager.adapter = pagerAdapter

        pagerAdapter.addOffset(System.currentTimeMillis() % 86400)
    }

    private fun closeOrShowAd() {
        // After an interstitial has been dismissed, leaving the screen never shows a second ad.
        if (finishRequested) {
            finish()
            return
        }

        // When show(this) returns false, the local interstitial is loaded and the screen closes at
        // once. Otherwise closing waits for adListener.onAdDismissed().
        if (!adManager.show(this))
        {
            loadLocalInterstitial()
            finish()
        }
    }

    private fun attachNativeAd(nativeAd : NativeAd, adIdx: Int)
    {
        val pageCount = pagerAdapter.g();
        // The index must be within 0..4 and below the page count. With zero pages nothing is
        // attached. With 3 pages, index 0 goes to the first fragment.
        if (adIdx >= 0 && adIdx < 5 && pageCount >= adIdx + 1) {
            val fragment = pagerAdapter.getFragment(adIdx);
            // Only PersonalityTypeDetailFragment pages take the ad; any other page type is
            // skipped.
            if (fragment is PersonalityTypeDetailFragment) {
                fragment.setNativeAd(nativeAd)
            }
        }
    }


    fun goBack() {
            closeOrShowAd()
    }

    private fun onNavigationClick(view: View) {
        this.goBack()
    }

    /**
     * The base context is wrapped before super, so resources and getString() use the saved
     * language from the start.
     */
    override fun attachBaseContext(newBase: Context) {
        // Get the saved language code
        val language = PreferenceStore.instance.getLanguage(newBase)

        // Wrap the context with the saved language
        val localizedContext = ContextLocaleWrapper.wrap(newBase, language)

        super.attachBaseContext(localizedContext)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPersonalityTypeDetailBinding.inflate(layoutInflater)

        setContentView(binding.root)

        // Blocks screenshots and screen recording of this screen.
        this.window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
        )

        mAnalytics = AnalyticsTracker(this)

        val extras = intent
        if (extras == null) {
            finish()
            return
        }

        // A missing extra yields UNKNOWN, which closes the screen below. A present extra must be a
        // valid PersonalityType ordinal.
        mPType = PersonalityType.values()[extras.getIntExtra(
            "cz.ixvofen.personalitytest.extra_personality_type", PersonalityType.UNKNOWN.ordinal)]
        if (mPType == PersonalityType.UNKNOWN) {
            finish()
            return
        }

        val repository: PersonalityTypeRepository = App.getRepository()
        val language = PreferenceStore.instance.getLanguage(this)
        val data = repository.getPersonalityTypeData(language, mPType)
        // With no data for this language and type there is nothing to show, so the screen closes.
        if (data == null) {
            finish()
            return
        }

        binding.toolbar.title = data.title
        setSupportActionBar(binding.toolbar)
        supportActionBar!!.s(true)
        binding.toolbar.setNavigationOnClickListener {onNavigationClick(it)}

        // The interstitial starts loading now so it may be ready by the time the user leaves.
        adManager.loadIfNeeded()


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
                // Needed only to keep the when expression exhaustive, because UNKNOWN already
                // returned above.
                PersonalityType.UNKNOWN -> ContextCompat.getDrawable(this, R.drawable.img_personality_ova)
            }

        // Set up tabs

            val viewPager : ViewPager2 = binding.viewPager
            // Must run before the mediator, which reads tab titles from this adapter.
            setupPages(viewPager, data)

            val tabLayout: TabLayout = binding.tabLayout
            val mediator = TabLayoutMediator(tabLayout, binding.viewPager) {
                    tab, position -> bindTabTitle(tab, position)
            }
            mediator.a()

        // At most nine sections exist, so a limit of 10 on each side keeps every page's fragment
        // alive, including the one holding the native ad.
        binding.viewPager.offscreenPageLimit = 10

        // Set listener to handle tab selection
        binding.tabLayout.h(object : TabLayout.c_2 {
            override fun a(tab: TabLayout.Tab) {
            }

            override fun b(tab: TabLayout.Tab) {
                binding.viewPager.currentItem = tab.g()
                val page = tab.g()
            }

            override fun c(tab: TabLayout.Tab) {
            }
        })


        loadNativeAd()

        // The override d() routes through goBack(), the same path as the toolbar navigation click,
        // so back presses go through the ad logic.
        this.a().h(this, object : F_2(true)
        {
            override fun d() {
                goBack()
            }
        }
        )


    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops dismissal callbacks from reaching a destroyed activity.
        adManager.removeListener(adListener)
        nativeAd?.a()
        nativeAd = null
    }

    override fun onStart() {
        super.onStart()
        // The listener is registered here so that dismissing an interstitial finishes the
        // activity.
        adManager.addListener(adListener)
        // Listen for ad dismissal
    }
}
