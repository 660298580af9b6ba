/*
 * Resolves a color resource id against the context's current theme. The packed ARGB int is then
 * converted to the long color form that ColorValues.fromArgb returns.
 */
package compose.resources;

import graphics.ColorValues;

import android.content.Context;

final class ColorResourceReader {
    public static final ColorResourceReader INSTANCE = new ColorResourceReader();

    private ColorResourceReader() {
    }

    public final long resolveColor(Context context, int colorId) {
        return ColorValues.fromArgb(context.getResources().getColor(colorId, context.getTheme()));
    }
}
