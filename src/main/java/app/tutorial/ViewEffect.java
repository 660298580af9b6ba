/*
 * Pairs a view id with a TransformType and a magnitude, made only through create; EffectApplier
 * finds the view by id in each page and scales the transform by the magnitude and the page
 * position.
 */
package app.tutorial;

public final class ViewEffect {
    private int viewId = 0;
    private TransformType transform = TransformType.NONE;
    private float magnitude;

    private ViewEffect(int viewId, TransformType transform, float magnitude) {
        this.viewId = viewId;
        this.transform = transform;
        this.magnitude = magnitude;
    }

    public static ViewEffect create(int viewId, TransformType transform, float magnitude) {
        return new ViewEffect(viewId, transform, magnitude);
    }

    public float getMagnitude() {
        return magnitude;
    }

    public TransformType getTransform() {
        return transform;
    }

    public int getViewId() {
        return viewId;
    }
}
