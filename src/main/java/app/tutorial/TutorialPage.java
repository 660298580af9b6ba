/*
 * Holds what the tutorial needs for one page: the layout to inflate, a color blended while
 * scrolling, title and subtitle texts, and the view effects for transforms. Pages are made through
 * the builder, which requires a nonzero layout, and reach the tutorial through a PageProvider that
 * returns one page for a context and an index.
 */
package app.tutorial;

import android.content.Context;

/**
 * For supplying tutorial with page information.
 */
public final class TutorialPage {
    private int layoutRes;
    private int color;
    private String title;
    private String subtitle;
    private ViewEffect[] items;

    private TutorialPage(int layoutRes,
                         int color,
                         String title,
                         String subtitle,
                         ViewEffect[] items)
    {
        this.layoutRes = layoutRes;
        this.color = color;
        this.title = title;
        this.subtitle = subtitle;
        this.items = items;
    }

    public static TutorialPageBuilder newBuilder() {
        return new TutorialPageBuilder();
    }

    public int getColor() {
        return color;
    }

    public int getLayoutRes() {
        return layoutRes;
    }

    public String getTitle() {
        return title;
    }

    public ViewEffect[] getItems() {
        return items;
    }

    public String getSubtitle() {
        return subtitle;
    }

    /**
     * Supplies tutorial page.
     */
    public interface PageProvider {
        /**
         * The tutorial asks for a page by index whenever it needs one, so this must answer for
         * every index below the page count.
         */
        TutorialPage getPage(Context context, int pageIdx);
    }

    public static final class TutorialPageBuilder {
        private int color = 0;
        private int layoutRes = 0;
        /**
         * An empty title or subtitle makes the tutorial fade that text view out instead of showing
         * text.
         */
        private String title = "";
        private String subtitle = "";
        /**
         * Stays null unless items is called; the array is stored and returned as given, not
         * copied.
         */
        private ViewEffect[] items;

        private TutorialPageBuilder() {
        }

        public TutorialPage build() {
            // 0 is rejected because the page fragment treats layout 0 as no layout and inflates
            // nothing.
            if (layoutRes == 0) {
                throw new IllegalArgumentException("layout resource is 0");
            }
            return new TutorialPage(
                    layoutRes,
                    color,
                    title,
                    subtitle,
                    items
            );
        }

        /**
         * Set title text.
         */
        public TutorialPageBuilder title(String title) {
            this.title = title;
            return this;
        }

        /**
         * Set subtitle text.
         */
        public TutorialPageBuilder subtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        /**
         * Set page color value.
         * Blended between neighbouring pages while scrolling.
         */
        public TutorialPageBuilder color(int color) {
            this.color = color;
            return this;
        }

        /**
         * Set page layout resource.
         * This will be used to inflate to the page view.
         */
        public TutorialPageBuilder layoutRes(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        /**
         * Set view effects.
         * This will be applied to the views on page transforms.
         */
        public TutorialPageBuilder items(ViewEffect[] items) {
            this.items = items;
            return this;
        }
    }
}
