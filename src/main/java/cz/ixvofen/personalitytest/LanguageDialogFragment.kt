/*
 * Shows a full-screen dialog listing six language rows, tracks which row was tapped, and reports
 * the choice to the hosting context through OnLanguageSelectedListener. Tapping a row stores its
 * code and highlights only that row. The toolbar's save item reports the stored code, or an empty
 * string if nothing was tapped. Cancelling or closing reports an empty string. Each reporting path
 * except onDismiss clears the listener, so the later dismissal callback does not report a second
 * time. The host context must implement the listener before attach, and the dialog is opened
 * through the companion show method.
 */
package cz.ixvofen.personalitytest

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import databinding.DialogLanguageBinding
import app.util.ViewUtils

class LanguageDialogFragment : DialogFragment() {
    private var _binding: DialogLanguageBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    /**
     * Filled by bindLanguageView and used to clear every row's highlight before the tapped row is
     * highlighted, so at most one row looks active.
     */
    private val languageViews = mutableListOf<TextView>()
    /**
     * Stays null until a row is tapped; save turns null into an empty string.
     */
    private var selectedLanguage: String? = null
    private var listener: OnLanguageSelectedListener? = null

    /**
     * Receives the picked language code, or an empty string when none was picked.
     */
    interface OnLanguageSelectedListener {

        fun onLanguageSelected(language: String)
    }

    private fun clearLanguageBackgrounds() {
        languageViews.forEach { it.background = null }
    }

    /**
     * Skips absent views. A present view is registered for highlight clearing and, on click,
     * records lang: tapping the textDe row sets selectedLanguage to "de".
     */
    private fun bindLanguageView(view: TextView?, lang: String) {
        view?.let {
            languageViews.add(it)
            it.setOnClickListener {
                selectedLanguage = lang
                clearLanguageBackgrounds()
                it.setBackgroundResource(R.drawable.item_background_active)
                // Setting a background can replace the view's padding with the drawable's, so 12dp
                // vertical padding and zero horizontal padding are applied again afterwards.
                it.setPadding(0, ViewUtils.dpToPx(it.context, 12), 0, ViewUtils.dpToPx(it.context, 12))
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The navigation icon dismisses without clearing the listener, so onDismiss then reports
        // an empty string.
        binding.toolbar.setNavigationOnClickListener { dismiss() }
        binding.toolbar.inflateMenu(R.menu.dialog_menu)
        binding.toolbar.setOnMenuItemClickListener(object : Toolbar.OnMenuItemClickListener {
            override fun onMenuItemClick(menuItem: MenuItem): Boolean {
                // Handle the menu item
                if (menuItem.itemId == R.id.action_save) {
                    if (selectedLanguage != null) {
                        listener?.onLanguageSelected( selectedLanguage!! )
                    } else {
                        listener?.onLanguageSelected( "" )
                    }
                }
                // Any menu item, save or not, clears the listener before dismissing, so onDismiss
                // reports nothing further.
                listener = null
                dismiss()
                return true
            }
        })
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        listener = context as OnLanguageSelectedListener
        if (listener == null) {
            throw RuntimeException(
                    "$context must implement OnLanguageSelectedListener"
            )
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        // Back press or an outside tap reports an empty string, meaning no language was picked.
        // The listener is then cleared, so the dismissal that follows does not report it again.
        listener?.onLanguageSelected( "" )
        listener = null
        super.onCancel(dialog)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Reports an empty string only when neither save nor cancel has already cleared the
        // listener.
        listener?.onLanguageSelected( "" )
        super.onDismiss(dialog)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.FullScreenDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = DialogLanguageBinding.inflate(inflater, container, false)

        val view = binding.root

        dialog?.window?.statusBarColor = android.graphics.Color.TRANSPARENT

        // onCreateView can run again for the same fragment, so the old row views are dropped
        // before the six rows are registered, avoiding stale or duplicate entries.
        languageViews.clear()
        bindLanguageView(binding.textCs, "cs")
        bindLanguageView(binding.textDe, "de")
        bindLanguageView(binding.textEn, "en")
        bindLanguageView(binding.textEs, "es")
        bindLanguageView(binding.textFr, "fr")
        bindLanguageView(binding.textPt, "pt")

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {
        fun show(fragmentManager: FragmentManager): LanguageDialogFragment {
            // Create a new instance of LanguageDialogFragment
            val dialog = LanguageDialogFragment()
            val transaction = fragmentManager.beginTransaction()
            dialog.show(transaction, "language_dialog")
            return dialog
        }
    }
}
