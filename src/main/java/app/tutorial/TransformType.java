/*
 * Kinds of view transform that EffectApplier applies; NONE and BLUR leave the view unchanged.
 */
package app.tutorial;

public enum TransformType {
    NONE,
    TRANSLATE_HORIZONTAL,
    TRANSLATE_VERTICAL,
    ROTATE,
    SCALE_X,
    SCALE_Y,
    ALPHA,
    BLUR
}
