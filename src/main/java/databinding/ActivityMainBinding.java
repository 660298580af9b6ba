/*
 * Gives typed access to the views of the activity_main layout. Its root is a drawer layout that
 * holds an app bar section and a navigation menu, each wrapped in its own nested binding. inflate
 * builds the view tree and hands it to bind, which finds the children by id and builds the nested
 * bindings.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import cz.ixvofen.personalitytest.R;

public final class ActivityMainBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final AppBarMainBinding content;

  /**
   * The same object as the root, so drawer and getRoot refer to one view.
   */
  @NonNull
  public final DrawerLayout drawer;

  @NonNull
  public final NavMenuBinding navMenu;

  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull AppBarMainBinding content, @NonNull DrawerLayout drawer, @NonNull NavMenuBinding navMenu) {
    this.rootView = rootView;
    this.content = content;
    this.drawer = drawer;
    this.navMenu = navMenu;
  }

  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the parent still supplies the layout params; it is added
    // afterwards only when asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The root must be a DrawerLayout or the cast throws; each nested binding is built from the
    // included view found by its id.
    return new ActivityMainBinding((DrawerLayout) rootView,
        AppBarMainBinding.bind(rootView.findViewById(R.id.content)),
        (DrawerLayout) rootView,
        NavMenuBinding.bind(rootView.findViewById(R.id.nav_menu)));
  }
}
