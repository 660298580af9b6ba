/*
 * Gives typed access to the views of the personality type detail layout: a header image, tabs, a
 * toolbar and a view pager under a linear layout root. inflate builds the tree and bind wraps a
 * tree that already exists. Both end in bind, which casts the root and finds each child by id. The
 * fields are final, so one binding stays tied to one view tree.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import cz.ixvofen.personalitytest.R;

public final class ActivityPersonalityTypeDetailBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as a plain View, so only View methods are available on it.
   */
  @NonNull
  public final View headerImage;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityPersonalityTypeDetailBinding(@NonNull LinearLayout rootView, @NonNull View headerImage, @NonNull TabLayout tabLayout, @NonNull Toolbar toolbar, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.headerImage = headerImage;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonalityTypeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonalityTypeDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the parent still supplies the layout params; it is added
    // afterwards only when asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_personality_type_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonalityTypeDetailBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout or the cast throws; each child is found by its id within the
    // root's tree.
    return new ActivityPersonalityTypeDetailBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.header_image),
        rootView.findViewById(R.id.tab_layout),
        rootView.findViewById(R.id.toolbar),
        rootView.findViewById(R.id.view_pager));
  }
}
