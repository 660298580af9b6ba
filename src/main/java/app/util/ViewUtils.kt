/*
 * Converts HTML to Spanned using the call suited to the API level, and converts
 * density-independent pixels to pixels for a context's display.
 */
package app.util

import android.content.Context
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.util.TypedValue

object ViewUtils
{
    @JvmStatic
    @Suppress("DEPRECATION")
    fun fromHtml(htmlText: String): Spanned {
        val spanned: Spanned
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spanned = Html.fromHtml(htmlText, Html.FROM_HTML_MODE_LEGACY)
        } else {
            //noinspection deprecation
            spanned = Html.fromHtml(htmlText)
        }
        return spanned
    }

    fun dpToPx(context: Context?, dp: Int): Int {
        val px: Int
        px = if (context != null) {
            // The result is truncated toward zero, e.g. 10 dp at density 2.625 gives 26.25,
            // returned as 26. A null context gives 0.
            TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    dp.toFloat(),
                    context.resources.displayMetrics
            ).toInt()
        } else {
            0
        }
        return px
    }
}
