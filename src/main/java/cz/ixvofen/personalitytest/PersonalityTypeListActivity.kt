/*
 * Shows the sixteen personality type cards and opens a detail screen for the tapped one. The
 * stored language is applied to the base context before creation, so the screen is inflated in
 * that language. onCreate sets up the edge-to-edge app bar and toolbar and binds each card to
 * openDetail. openDetail logs the choice and passes the type to the detail activity.
 */
package cz.ixvofen.personalitytest

import analytics.AnalyticsTracker
import analytics.ContextLocaleWrapper
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.util.LocaleHelper
import ads4.PreferenceStore
import databinding.PersonalityTypeListBinding
import model.PersonalityType

class PersonalityTypeListActivity : AppCompatActivity() {

    private lateinit var binding: PersonalityTypeListBinding
    private lateinit var analytics: AnalyticsTracker

    /**
     * This runs before onCreate, so views inflated later resolve resources in the chosen language.
     */
    override fun attachBaseContext(newBase: Context) {
        val lang = PreferenceStore.getLanguage(newBase)
        super.attachBaseContext(ContextLocaleWrapper.wrap(newBase, lang))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PersonalityTypeListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Edge-to-edge: pad the app bar by the top system inset
        ViewCompat.setOnApplyWindowInsetsListener(binding.appBar) { v, insets ->
            val topInset = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
            // Only the top inset is applied; left, right and bottom padding are reset to zero each
            // time insets arrive.
            v.setPadding(0, topInset, 0, 0)
            // The insets are returned unconsumed, so child views still receive them.
            insets
        }

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)

        // Intuitive (N) types
        binding.cardIntj.setOnClickListener { openDetail(PersonalityType.INTJ) }
        binding.cardIntp.setOnClickListener { openDetail(PersonalityType.INTP) }
        binding.cardEntj.setOnClickListener { openDetail(PersonalityType.ENTJ) }
        binding.cardEntp.setOnClickListener { openDetail(PersonalityType.ENTP) }
        binding.cardInfj.setOnClickListener { openDetail(PersonalityType.INFJ) }
        binding.cardInfp.setOnClickListener { openDetail(PersonalityType.INFP) }
        binding.cardEnfj.setOnClickListener { openDetail(PersonalityType.ENFJ) }
        binding.cardEnfp.setOnClickListener { openDetail(PersonalityType.ENFP) }

        // Observant (S) types
        binding.cardIstj.setOnClickListener { openDetail(PersonalityType.ISTJ) }
        binding.cardIsfj.setOnClickListener { openDetail(PersonalityType.ISFJ) }
        binding.cardEstj.setOnClickListener { openDetail(PersonalityType.ESTJ) }
        binding.cardEsfj.setOnClickListener { openDetail(PersonalityType.ESFJ) }
        binding.cardIstp.setOnClickListener { openDetail(PersonalityType.ISTP) }
        binding.cardIsfp.setOnClickListener { openDetail(PersonalityType.ISFP) }
        binding.cardEstp.setOnClickListener { openDetail(PersonalityType.ESTP) }
        binding.cardEsfp.setOnClickListener { openDetail(PersonalityType.ESFP) }

        // This is set after the listeners, but clicks can only arrive once onCreate returns, so
        // openDetail always finds it initialized.
        analytics = AnalyticsTracker(this)
    }

    private fun openDetail(pt: PersonalityType) {
        // Only the language code of the current locale, such as "cs", is logged with the type.
        val lang = LocaleHelper.getLocale(this).language
        analytics.logPersonalityInterest(pt, lang)
        val intent = Intent(this, PersonalityTypeDetailActivity::class.java).apply {
            // The enum ordinal is sent, not the name, so the receiver must decode it with the same
            // PersonalityType order; reordering the entries would open the wrong type.
            putExtra("cz.ixvofen.personalitytest.extra_personality_type", pt.ordinal)
        }
        startActivity(intent)
    }
}
