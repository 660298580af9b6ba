/*
 * Gives typed access to the views of the app bar layout: the app bar, the toolbar and the main
 * content, the last wrapped in its own nested binding. inflate builds the tree and bind wraps a
 * tree that already exists. Both end in bind, which casts the root to a linear layout and finds
 * each child by id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import com.google.android.material.appbar.AppBarLayout;
import cz.ixvofen.personalitytest.R;

public final class AppBarMainBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * A nested binding over the included main content, so its buttons and page containers are
   * reached through it.
   */
  @NonNull
  public final ContentMainBinding mainContent;

  @NonNull
  public final Toolbar toolbar;

  private AppBarMainBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBarLayout, @NonNull ContentMainBinding mainContent, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.mainContent = mainContent;
    this.toolbar = toolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBarMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the parent still supplies the layout params; it is added
    // afterwards only when asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.app_bar_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBarMainBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout or the cast throws; the nested binding is built from the
    // view found under main_content.
    return new AppBarMainBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.app_bar_layout),
        ContentMainBinding.bind(rootView.findViewById(R.id.main_content)),
        rootView.findViewById(R.id.toolbar));
  }
}
