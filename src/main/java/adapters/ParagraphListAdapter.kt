/*
 * Shows a list of paragraphs, each a title over HTML text, and appends one ad row after them once
 * bindNativeAd has received an ad. bindNativeAd stores the ad and redraws the whole list. The item
 * count and the view types are then worked out again from the stored ad and the paragraph count.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.ViewUtils
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.nativead.NativeAd
import cz.ixvofen.personalitytest.R
import cz.ixvofen.personalitytest.db.PersonalityTypeData

/**
 * The paragraphs of one area, each its title and its text; a native ad, once bound, follows them.
 */
class ParagraphListAdapter(private val paragraphs: ArrayList<*>?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Null until bindNativeAd receives an ad, and null again if it is passed null; while it is
     * null, the list has no ad row.
     */
    private var nativeAd: NativeAd? = null

    private class ParagraphHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.paragraph_title)
        val text: TextView = view.findViewById(R.id.paragraph_text)
    }

    private class AdHolder(val template: TemplateView) : RecyclerView.ViewHolder(template)

    fun refresh() {
        notifyDataSetChanged()
    }

    fun bindNativeAd(nativeAd: NativeAd?) {
        this.nativeAd = nativeAd
        refresh()
    }

    /**
     * A null list counts as zero paragraphs, so a list with only the ad row still works.
     */
    private val paragraphCount get() = paragraphs?.size ?: 0

    override fun getItemCount(): Int = paragraphCount + if (nativeAd != null) 1 else 0

    /**
     * Positions below the paragraph count are paragraphs (type 0) and any later position is the ad
     * (type 1); with 3 paragraphs and an ad, positions 0 to 2 are type 0 and position 3 is type 1.
     */
    override fun getItemViewType(position: Int): Int = if (position < paragraphCount) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == 0) {
            ParagraphHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_paragraph, parent, false))
        } else {
            // The ad row is built in code, with no attribute set, rather than inflated from a
            // layout.
            AdHolder(TemplateView(parent.context, null))
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ParagraphHolder -> {
                // The list is untyped, so each item is cast here; an item of any other type throws
                // at this line.
                val paragraph = paragraphs!![position] as PersonalityTypeData.Paragraph
                holder.title.text = paragraph.title
                // The head parts and the optional tail parts are joined with a blank line between
                // each before the HTML is rendered, so a null tail adds nothing.
                holder.text.text = ViewUtils.fromHtml((paragraph.head + (paragraph.tail ?: emptyList())).joinToString("<br><br>"))
            }
            is AdHolder -> nativeAd?.let { holder.template.setNativeAd(it) }
        }
    }
}
