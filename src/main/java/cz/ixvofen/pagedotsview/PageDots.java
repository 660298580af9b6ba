/*
 * Draws a centred row of dots sized from the view's height, with the current page's dot in its own
 * color. Every setter stores its value and calls invalidate, so the next onDraw uses it. Nothing
 * is checked on the way in, so a count of zero or less simply draws nothing.
 */
package cz.ixvofen.pagedotsview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of page dots, the current page's dot in the selected color. Shape 0 draws circles, 1
 * squares.
 */
public class PageDots extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int dotsCount = 0;
    private int dotsColor = Color.argb(128, 0, 0, 0);
    private int dotsSelectedColor = Color.BLACK;
    private int dotsShape = 0;
    private int currentPage = 0;

    public PageDots(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDotsCount(int dotsCount) {
        this.dotsCount = dotsCount;
        invalidate();
    }

    public void setDotsColor(int color) {
        this.dotsColor = color;
        invalidate();
    }

    public void setDotsSelectedColor(int color) {
        this.dotsSelectedColor = color;
        invalidate();
    }

    public void setDotsShape(int shape) {
        this.dotsShape = shape;
        invalidate();
    }

    public void setCurrentPage(int page) {
        this.currentPage = page;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dotsCount <= 0) return;
        // A dot is half the view's height across and the centres are two diameters apart; e.g.
        // height 20 gives radius 5 and step 20.
        final float radius = getHeight() / 4f;
        final float step = radius * 4f;
        // Starts at the first centre so the row is centred: width 100 with 3 dots and step 20
        // gives x = (100 - 40) / 2 = 30, then 50 and 70.
        float x = (getWidth() - step * (dotsCount - 1)) / 2f;
        final float y = getHeight() / 2f;
        for (int i = 0; i < dotsCount; i++, x += step) {
            // A currentPage outside 0 to dotsCount - 1 leaves every dot in the plain color.
            paint.setColor(i == currentPage ? dotsSelectedColor : dotsColor);
            // Any shape value other than 1 draws circles.
            if (dotsShape == 1) {
                canvas.drawRect(x - radius, y - radius, x + radius, y + radius, paint);
            } else {
                canvas.drawCircle(x, y, radius, paint);
            }
        }
    }
}
