/*
 * A custom View that draws one horizontal bar per trait pair, with each pair's letters on either
 * side. setPercentages stores the shares and invalidates, and onDraw splits the height into four
 * equal rows and fills each bar from the left by the share of the first letter.
 */
package ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * One bar for each trait pair (E/I, N/S, T/F, P/J): the filled part is the first trait's share.
 */
class PercentageChartView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val labels = listOf("E" to "I", "N" to "S", "T" to "F", "P" to "J")
    private var percentages: List<Float> = emptyList()
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.LTGRAY }
    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(0x5C, 0x6B, 0xC0) }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.rgb(0x21, 0x21, 0x21)
        // The 14 is multiplied by scaledDensity so the labels follow the user's font scale like 14
        // sp text.
        textSize = 14 * resources.displayMetrics.scaledDensity
        textAlign = Paint.Align.CENTER
    }

    fun setPercentages(values: List<Float>) {
        percentages = values
        refresh()
    }

    fun refresh() {
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Rows always divide the height by four, even with fewer values. For example, height 400
        // gives rows of 100 px, and row 0 is centred at 50 with its bar from 25 to 75.
        val rowHeight = height / labels.size.toFloat()
        val labelWidth = textPaint.textSize * 2
        // The bar leaves a strip of twice the text size at each end for the letters. With a 28 px
        // text size and width 1000, the bar spans 56 to 944, and a share of 0.7 fills it to 677.6.
        val left = labelWidth
        val right = width - labelWidth
        // Values past the fourth are ignored, and an empty list draws nothing at all, not even the
        // grey tracks.
        percentages.take(labels.size).forEachIndexed { i, share ->
            val centerY = rowHeight * (i + 0.5f)
            val barHalf = rowHeight / 4
            // A pair with no answers (0 / 0) draws half and half.
            val fraction = if (share.isNaN()) 0.5f else share.coerceIn(0f, 1f)
            canvas.drawRect(left, centerY - barHalf, right, centerY + barHalf, trackPaint)
            canvas.drawRect(left, centerY - barHalf, left + (right - left) * fraction, centerY + barHalf, barPaint)
            // This centres the text on the row, because ascent is negative and descent is positive
            // around the baseline.
            val textY = centerY - (textPaint.descent() + textPaint.ascent()) / 2
            canvas.drawText(labels[i].first, labelWidth / 2, textY, textPaint)
            canvas.drawText(labels[i].second, width - labelWidth / 2, textY, textPaint)
        }
    }
}
