package app.tutorial;

import androidx.annotation.LayoutRes;

/**
 * Layout resource inflated by the tutorial fragment.
 */
public abstract class TutorialLayout {
    /**
     * Inflated by TutorialFragment.onCreateView without attaching to the container.
     */
    @LayoutRes
    public static final int layout = R.layout.tutorial;
}
