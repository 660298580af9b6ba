/*
 * Shows one tutorial page: it inflates the layout set by setLayoutRes and tags the root view with
 * the page index, so the tutorial pager's transformer can look up that page's effects.
 */
package app.tutorial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * This fragment represents a tutorial page.
 */
public class PageFragment extends Fragment {
    private View rootView;
    private int pageIndex = 0;
    private int layoutRes = 0;

    public PageFragment() {
    }

    public void setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no layout set it falls back to the default Fragment view, which is null for a
        // fragment built with the no-argument constructor.
        if (layoutRes != 0) {
            rootView = inflater.inflate(layoutRes, container, false);
            if (rootView != null) {
                // The transformer reads this tag from the view with id page_container, so it finds
                // the tag only if the layout root has that id.
                rootView.setTag(R.id.page_index_tag, pageIndex);
            }
            return rootView;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

}
