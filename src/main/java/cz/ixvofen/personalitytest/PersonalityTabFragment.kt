/*
 * Displays one area of one personality type. It reads the type and area from its arguments, loads
 * the type's text for the language returned by PreferenceStore.getLanguage, and fills a paragraph
 * list. A title, preface, more-apps button and famous-people list appear only on the SUMMARY area.
 * The loaded data and the paragraph adapter are kept in fields, so a recreated view reuses them
 * instead of loading again. A native ad can arrive through setNativeAd at any time; it is bound
 * right away if the list exists and bound again on each resume.
 */
package cz.ixvofen.personalitytest

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.nativead.NativeAd
import ads2.AdConfig
import adapters.ParagraphListAdapter
import adapters.TraitListAdapter
import analytics.AnalyticsTracker
import analytics.AppIntents
import cz.ixvofen.personalitytest.db.PersonalityTypeData
import databinding.PersonalityFragmentBinding
import model.PersonalityArea
import model.PersonalityType
import ads4.PreferenceStore
import app.util.ViewUtils
import org.koin.android.ext.android.inject

/**
 * A simple [Fragment] subclass.
 */
class PersonalityTabFragment : Fragment() {
    /**
     * Set in onAttach after checking the host type, and cleared in onDetach.
     */
    private var listener: OnFragmentInteractionListener? = null
    private var recyclerView: RecyclerView? = null

    private var _binding: PersonalityFragmentBinding? = null
    private val binding get() = _binding!!

    /**
     * Both are restored in onCreate from the ordinals that newInstance stores, so instances must
     * be created with newInstance.
     */
    private lateinit var tabType: PersonalityArea
    private lateinit var pType: PersonalityType
    /**
     * Kept across view recreation; loaded only when still null in onCreateView.
     */
    private var personalityData: PersonalityTypeData.PType? = null
    private var paragraphAdapter: ParagraphListAdapter? = null

    private var nativeAd: NativeAd? = null

    private val settings: AdConfig by inject()

    private var analytics: AnalyticsTracker? = null

    /**
     * Runs only while a list exists, and assumes its adapter is a ParagraphListAdapter.
     */
    private fun refreshAdapter() {
        if (recyclerView != null) {
            val adapter = recyclerView?.adapter as ParagraphListAdapter
            adapter.refresh()
        }
    }

    /**
     * Keeps the ad for onResume even when there is no view yet, and binds it at once when the list
     * exists.
     */
    fun setNativeAd(nativeAd: NativeAd?) {
        this.nativeAd = nativeAd
        if (recyclerView != null) {
            val adapter = recyclerView?.adapter as ParagraphListAdapter
            adapter.bindNativeAd( nativeAd )
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is OnFragmentInteractionListener) {
            listener = context
        } else {
            throw RuntimeException(
                "$context must implement OnFragmentInteractionListener"
            )
        }

        // Built from the host context on each attach; only the more-apps click logs through it.
        analytics = AnalyticsTracker(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            // Ordinals map back to enum entries, so a stored tabType of 0 gives
            // PersonalityArea.values()[0]; the enum order must match the one used when writing.
            tabType = PersonalityArea.values()[it.getInt("tabType")]
            pType = PersonalityType.values()[it.getInt("personalityType")]
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        _binding = PersonalityFragmentBinding.inflate(inflater, container, false)
        val view = binding.root

        recyclerView = binding.paragraphList

        if (personalityData == null) {
            personalityData = App.personalityTypeRepository.getPersonalityTypeData(
                    PreferenceStore.getLanguage(view.context),
                    pType
            )
        }

        // Only SUMMARY shows the header and trait section; every other area hides them.
        if (tabType == PersonalityArea.SUMMARY) {
            binding.titleText.text = ViewUtils.fromHtml(personalityData?.title ?: "")
            // Preface parts are joined with no separator, and a missing title or preface becomes
            // an empty string.
            binding.prefaceText.text = ViewUtils.fromHtml(personalityData?.preface?.joinToString("") ?: "")

            binding.moreAppsButton.setOnClickListener {
                // Open developer page
                analytics?.logUserClick("btn_more_apps:persDetail")
                AppIntents.openDeveloperPage(view.context)
            }

            binding.traitList.apply {
                setHasFixedSize(false)
                adapter = TraitListAdapter(personalityData?.famousPeopleList )
            }
        } else {
            binding.titleText.visibility = View.GONE
            binding.prefaceText.visibility = View.GONE
            binding.moreAppsButton.visibility = View.GONE
            binding.traitSection.visibility = View.GONE
        }

        binding.paragraphList.apply {
            setHasFixedSize(false)

            val layoutManager = LinearLayoutManager(view.context)
            setLayoutManager(layoutManager)

            // The adapter outlives the view, so it is built once from this area's paragraphs and
            // reattached to each new list.
            if (paragraphAdapter == null) {
                paragraphAdapter = ParagraphListAdapter(
                        personalityData?.getParagraphs( tabType ) as ArrayList<*>?
                )
            }
            setAdapter( paragraphAdapter )
        }

        // When either ad type is enabled, the list is refreshed only for the five listed areas;
        // the other areas, including SUMMARY, are left as built.
        if (settings.isNativeEnabled() || settings.isBannerEnabled()) {
            if (tabType in listOf(
                            PersonalityArea.OVERVIEW,
                            PersonalityArea.STRENGTHS,
                            PersonalityArea.CAREER,
                            PersonalityArea.ROMANTIC,
                            PersonalityArea.WORKPLACE
                    )
            ) {
                refreshAdapter()
            }
        }

        return view
    }

    override fun onResume() {
        super.onResume()

        // Rebinds the stored ad on every resume, which covers an ad that arrived before the view
        // existed.
        if (nativeAd != null) {
            paragraphAdapter?.let {
                it.bindNativeAd(nativeAd!!)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        recyclerView?.let {
            // Detaching the adapter unregisters it from the destroyed list, so the retained
            // adapter can be attached cleanly to the next view.
            it.adapter = null
            recyclerView = null
        }
        _binding = null
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    interface OnFragmentInteractionListener

    companion object {

        /**
         * Stores both enums as ordinals in the arguments Bundle under the keys that onCreate reads
         * back.
         */
        fun newInstance(pType: PersonalityType, tabType: PersonalityArea) =
                PersonalityTabFragment().apply {
                    arguments = Bundle().apply {
                        putInt("tabType", tabType.ordinal)
                        putInt("personalityType", pType.ordinal)
                    }
                }
    }
}
