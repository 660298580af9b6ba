/*
 * Gives typed access to the views of the splash layout: a panel, a logo and three text views under
 * a frame layout root. inflate builds the tree and bind wraps a tree that already exists. Both end
 * in bind, which casts the root and finds each child by id, so the fields are set once and never
 * change.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import cz.ixvofen.personalitytest.R;

public final class ActivitySplashBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as a plain View, so only View methods are available on it.
   */
  @NonNull
  public final View panel;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView hintText;

  private ActivitySplashBinding(@NonNull FrameLayout rootView, @NonNull View panel, @NonNull ImageView logo, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView hintText) {
    this.rootView = rootView;
    this.panel = panel;
    this.logo = logo;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.hintText = hintText;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the parent still supplies the layout params; it is added
    // afterwards only when asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // The root must be a FrameLayout or the cast throws; each child is found by its id within the
    // root's tree.
    return new ActivitySplashBinding((FrameLayout) rootView,
        rootView.findViewById(R.id.panel),
        rootView.findViewById(R.id.logo),
        rootView.findViewById(R.id.title_text),
        rootView.findViewById(R.id.subtitle_text),
        rootView.findViewById(R.id.hint_text));
  }
}
