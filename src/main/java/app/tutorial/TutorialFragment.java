/*
 * Hosts a ViewPager2 tutorial whose pages come from a PageProvider. The builder puts the indicator
 * settings into the arguments and sets the provider and page count directly as fields. onCreate
 * reads the arguments and restores the saved page. onCreateView inflates the layout, wires the
 * pager, adapter, transformer and dots, and shows the first texts. As the user swipes, the
 * page-change callback moves the dots, reports selections, fades the title and subtitle, and
 * blends page colors for the listener, while the transformer applies each page's view effects.
 */
package app.tutorial;

import android.animation.ArgbEvaluator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import app.tutorial.TutorialPage.PageProvider;

import cz.ixvofen.pagedotsview.PageDots;

/**
 * Tutorial fragment
 */
public class TutorialFragment extends Fragment {
    /**
     * Asked again on every selection, scroll callback, transform and adapter item; nothing here
     * caches the returned pages.
     */
    private PageProvider pageProvider;
    /**
     * Drives both the adapter's item count and the number of dots.
     */
    private int pageCount = 0;

    /**
     * A value of 0 means unset: onCreateView then keeps the dots' own colors, so the color value 0
     * itself cannot be applied.
     */
    private int indicatorColor = 0;
    private int indicatorSelectedColor = 0;
    private IndicatorShape indicatorShape = IndicatorShape.SHAPE_CIRCLE;

    private PageListener listener;

    private PageDots pageDots;
    private ViewPager2 pager;
    private PageAdapter adapter;
    private PageChangeListener pageChangeListener;
    private TextView subtitleView;
    private TextView titleView;

    /**
     * initialPage is the page shown when the views are built; currentPage is the last selected
     * page, which is reported to the listener and saved in state.
     */
    private int initialPage;
    private int currentPage;

    private View rootView;
    private ArgbEvaluator argbEvaluator;

    public TutorialFragment() {
    }

    public static TutorialFragmentBuilder newBuilder() {
        return new TutorialFragmentBuilder();
    }

    private void readArguments() {
        final Bundle args = getArguments();
        if (args == null) {
            // Arguments come from the builder, so a fragment created any other way fails here in
            // onCreate.
            throw new IllegalArgumentException("TutorialFragment - missing arguments.");
        }
        indicatorColor = args.getInt("pageIndicatorColor");
        indicatorSelectedColor = args.getInt("pageIndicatorColorSel");
        indicatorShape = (IndicatorShape) args.getSerializable("pageIndicatorShape");
    }

    private void dispatchPageSelected(int lastPage, int page) {
        if (listener != null) {
            listener.onPageChanged(lastPage, page);
        }
    }

    /**
     * The last page has no following page to blend toward, so it is skipped. Colors come from
     * getColor of both pages. An offset of 0.5 yields the midpoint of the two colors.
     */
    private void dispatchPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (listener != null && position < adapter.getItemCount() - 1) {
            final Integer startValue = pageProvider.getPage(requireContext(), position).getColor();
            final Integer endValue = pageProvider.getPage(requireContext(), position + 1).getColor();
            // ArgbEvaluator interpolates each ARGB channel; an offset of 0.25 gives a color three
            // quarters of the way toward the current page's color.
            final int color = (int) argbEvaluator.evaluate(positionOffset, startValue, endValue);
            listener.onPageColorScrolled(position, positionOffset, positionOffsetPixels, color);
        }
    }

    private void updateTexts(int position) {
        if (pageProvider != null) {
            final String title = pageProvider.getPage(requireContext(), position).getTitle();
            final String subtitle = pageProvider.getPage(requireContext(), position).getSubtitle();

            // Hiding only fades alpha and keeps the old text, so the text does not vanish
            // mid-fade; both views fade over 200 ms.
            if (title.equals("")) {
                titleView.animate().setDuration(200).setInterpolator(new AccelerateInterpolator()).alpha(0);
            } else {
                titleView.setText(title);
                titleView.animate().setDuration(200).setInterpolator(new AccelerateInterpolator()).alpha(1);
            }
            if (subtitle.equals("")) {
                subtitleView.animate().setDuration(200).setInterpolator(new AccelerateInterpolator()).alpha(0);
            } else {
                subtitleView.setText(subtitle);
                subtitleView.animate().setDuration(200).setInterpolator(new AccelerateInterpolator()).alpha(1);
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate as initialPage, so a recreated fragment reopens the last selected
        // page.
        outState.putInt("currentPage", currentPage);
    }

    public int getCurrentPage() {
        // Reads the live pager, so it needs the view to exist; before onCreateView the pager is
        // null and this throws.
        return pager.getCurrentItem();
    }

    /**
     * Set current page.
     * Only takes effect when called before onCreateView.
     * Use {@link TutorialFragment#getCurrentPage()} afterwards.
     *
     * @param page index
     */
    public void setCurrentPage(int page) {
        // Setting currentPage as well means the first onPageSelected reports this page as the page
        // that was left.
        this.currentPage = page;
        this.initialPage = page;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public void setListener(PageListener listener) {
        this.listener = listener;
    }

    public void setPageProvider(PageProvider pageProvider) {
        this.pageProvider = pageProvider;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
        // A saved page overrides setCurrentPage; a missing key yields 0.
        if (savedInstanceState != null) {
            initialPage = savedInstanceState.getInt("currentPage", 0);
        }

        // Kept for the fragment's lifetime, so onDestroyView unregisters the same callback object
        // that onCreateView registered.
        if (argbEvaluator == null) {
            argbEvaluator = new ArgbEvaluator();
        }
        if (pageChangeListener == null) {
            pageChangeListener = new PageChangeListener();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(TutorialLayout.layout, container, false);

        subtitleView = rootView.findViewById(R.id.subtitle);
        titleView = rootView.findViewById(R.id.title);
        pageDots = rootView.findViewById(R.id.page_dots);
        pager = rootView.findViewById(R.id.pager);

        // A subtitle click reports onSkip and a title click reports onNext, both with the last
        // selected page.
        subtitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSkip(currentPage);
                }
            }
        });

        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onNext(currentPage);
                }
            }
        });

        adapter = new PageAdapter(this);
        // Registered on each view creation and removed in onDestroyView, so a recreated view does
        // not get the callback twice.
        pager.registerOnPageChangeCallback(pageChangeListener);
        pager.setAdapter(adapter);
        pager.setPageTransformer(new PageTransformer());
        pager.setCurrentItem(initialPage);

        pageDots.setDotsCount(pageCount);
        if (indicatorColor != 0) {
            pageDots.setDotsColor(indicatorColor);
        }
        if (indicatorSelectedColor != 0) {
            pageDots.setDotsSelectedColor(indicatorSelectedColor);
        }
        // The shape is passed by ordinal, which equals getShapeNumber for both current constants.
        pageDots.setDotsShape(indicatorShape.ordinal());
        // Otherwise texts are set only on selection, so the initial page's title and subtitle are
        // shown here directly.
        updateTexts(initialPage);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        pager.unregisterOnPageChangeCallback(pageChangeListener);
    }

    /**
     * Listens to page changes.
     */
    private class PageChangeListener extends ViewPager2.OnPageChangeCallback {

        @Override
        public void onPageSelected(int position) {
            // The listener gets currentPage as the old page before it is overwritten: a move from
            // 2 to 3 gives onPageChanged(2, 3), then currentPage becomes 3.
            pageDots.setCurrentPage(position);
            dispatchPageSelected(currentPage, position);
            updateTexts(position);
            currentPage = position;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            dispatchPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

    }

    /**
     * Pager adapter for the tutorial. Uses {@link PageProvider} to provide pages information.
     */
    class PageAdapter extends FragmentStateAdapter {

        public PageAdapter(Fragment fragment) {
            super(fragment);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            // A new page fragment for each position; its index and layout are plain fields, set
            // before the pager attaches it.
            final PageFragment pageFragment = new PageFragment();
            pageFragment.setPageIndex(position);
            pageFragment.setLayoutRes(pageProvider.getPage(requireContext(), position).getLayoutRes());
            return pageFragment;
        }

        @Override
        public int getItemCount() {
            return pageCount;
        }

    }

    private class PageTransformer implements ViewPager2.PageTransformer {

        @Override
        public void transformPage(@NonNull View page, float position) {
            final View pageContainer = page.findViewById(R.id.page_container);
            final Object index = pageContainer != null ? pageContainer.getTag(R.id.page_index_tag): null;
            // A missing container, a missing tag or a non-Integer tag gives -1, which skips the
            // page, as does an index outside the page count.
            final int pageIdx = index instanceof Integer ? (int)index : -1;

            if (pageIdx < 0 || pageIdx >= pageCount) {
                return;
            }

            // The whole page view is passed, so EffectApplier sizes translations by it and finds
            // effect views among its descendants.
            EffectApplier.apply(page, pageProvider.getPage(requireContext(), pageIdx).getItems(), position);
        }

    }

    /**
     * Called from the pager callbacks and from the title and subtitle clicks; every dispatch is
     * skipped when no listener is set.
     */
    public interface PageListener {
        /**
         * When skip button is clicked.
         *
         * @param wasOnPage Page where skipped from.
         */
        void onSkip(int wasOnPage);

        /**
         * When next button is clicked.
         *
         * @param fromPage Page where next clicked.
         */
        void onNext(int fromPage);

        /**
         * When page scroll position changed.
         *
         * @param wasOnPage             the page position that is currently at the left
         * @param positionOffset        value [0,1) indicating percentage scroll offset
         * @param positionOffsetPixels  from pixels approximate pixels scrolled
         * @param calculatedColor       value based on current scroll position
         */
        void onPageColorScrolled(int wasOnPage, float positionOffset, int positionOffsetPixels, int calculatedColor);

        /**
         * When page change finally occurs.
         *
         * @param lastPage  page this scrolled from.
         * @param endPage   page on where this scrolled to.
         */
        void onPageChanged(int lastPage, int endPage);
    }

    /**
     * Only the page count and the provider have setters; the indicator fields go into the
     * arguments with their initial values, so the dots keep their own colors and use the circle
     * shape.
     */
    public static final class TutorialFragmentBuilder {
        private PageProvider pageProvider;
        private int pageCount = 0;

        private int indicatorColor = 0;
        private int indicatorSelectedColor = 0;
        private IndicatorShape indicatorShape = IndicatorShape.SHAPE_CIRCLE;

        private TutorialFragmentBuilder() {
        }

        public TutorialFragment build() {
            // Both checks run before any fragment is made, so an invalid builder never yields a
            // fragment.
            if (pageCount < 1) {
                throw new IllegalArgumentException("number of pages must be greater than 0!");
            }
            if (pageProvider == null) {
                throw new IllegalArgumentException("page provider must not be null!");
            }
            final TutorialFragment fragment = new TutorialFragment();
            final Bundle arguments = new Bundle();
            arguments.putInt("pageIndicatorColor", indicatorColor);
            arguments.putInt("pageIndicatorColorSel", indicatorSelectedColor);
            arguments.putSerializable("pageIndicatorShape", indicatorShape);
            fragment.setArguments(arguments);
            // The provider and count are set as fields, not put in the arguments Bundle.
            fragment.setPageProvider(pageProvider);
            fragment.setPageCount(this.pageCount);
            return fragment;
        }

        /**
         * Set number of pages.
         * Must be greater than 0.
         * @return builder
         */
        public TutorialFragmentBuilder pageCount(int pageCount) {
            this.pageCount = pageCount;
            return this;
        }

        /**
         * Set page provider.
         * Must not be null.
         * @return builder
         */
        public TutorialFragmentBuilder pageProvider(PageProvider provider) {
            this.pageProvider = provider;
            return this;
        }
    }
}
