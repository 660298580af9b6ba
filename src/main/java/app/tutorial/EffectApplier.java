/*
 * Applies a page's view effects during a pager transform. For each effect it looks up the view by
 * id inside the page and sets one property from the page position, scaled by the effect magnitude
 * and, for translations, by the page size.
 */
package app.tutorial;

import android.view.View;

@SuppressWarnings("unused")
abstract class EffectApplier {
    public static void apply(View pageContainer, ViewEffect[] items, float position) {
        final int width = pageContainer.getWidth();
        final int height = pageContainer.getHeight();

        for (ViewEffect item : items) {
            final float magnitude = item.getMagnitude();
            final TransformType transform = item.getTransform();
            final View v = pageContainer.findViewById(item.getViewId());

            // Effects whose view is not inside this page are skipped.
            if (v != null) {
                switch (transform) {
                    case NONE:
                        break;
                    case TRANSLATE_HORIZONTAL:
                        // Example: width 1000, position 0.5 and magnitude 0.3 give a 150 px shift.
                        v.setTranslationX(width * position * magnitude);
                        break;
                    case TRANSLATE_VERTICAL:
                        v.setTranslationY(height * position * magnitude);
                        break;
                    case ROTATE:
                        // One unit of magnitude is a full turn against the position: position 0.25
                        // and magnitude 1 give -90 degrees.
                        v.setRotation(-1 * position * magnitude * 360f);
                        break;
                    case SCALE_X:
                        // abs makes the effect the same on both sides of center; position 1 with
                        // magnitude 0.5 gives 0.5, and a magnitude above 1 can push the value
                        // below 0.
                        v.setScaleX(1f - Math.abs(position) * magnitude);
                        break;
                    case SCALE_Y:
                        v.setScaleY(1f - Math.abs(position) * magnitude);
                        break;
                    case ALPHA:
                        v.setAlpha(1f - Math.abs(position) * magnitude);
                        break;
                    case BLUR:
                        // no effect applied
                        break;
                }
            }
        }
    }
}
