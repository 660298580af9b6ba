/*
 * Marks an option only by swapping the ImageView's drawable, so the chosen resource alone carries
 * the state and no other view property changes.
 */
package ui

import android.widget.ImageView

object SelectionHighlighter {
    /** Shows the option [view] in the state that [drawableRes] draws. */
    fun highlight(view: ImageView, drawableRes: Int) {
        view.setImageResource(drawableRes)
    }
}
