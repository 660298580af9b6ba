/*
 * Gives typed access to the views of the navigation menu layout: eight text views used as menu
 * entries under a linear layout root. The entries cover feedback, language, more apps, privacy,
 * rating, recommending, trait profiles and the tutorial. inflate builds the tree and bind wraps a
 * tree that already exists. Both end in bind, which casts the root and finds each entry by id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import cz.ixvofen.personalitytest.R;

public final class NavMenuBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The first of eight menu entries, each a text view found under the id of the same name in snake
   * case.
   */
  @NonNull
  public final TextView feedbackBtn;

  @NonNull
  public final TextView languageBtn;

  @NonNull
  public final TextView moreAppsBtn;

  @NonNull
  public final TextView privacyBtn;

  @NonNull
  public final TextView rateBtn;

  @NonNull
  public final TextView recommendBtn;

  @NonNull
  public final TextView traitProfilesBtn;

  @NonNull
  public final TextView tutorialBtn;

  /**
   * Takes the root and its children in the same order as the lookups in bind; a changed argument
   * order would put views in the wrong fields.
   */
  private NavMenuBinding(@NonNull LinearLayout rootView, @NonNull TextView feedbackBtn, @NonNull TextView languageBtn, @NonNull TextView moreAppsBtn, @NonNull TextView privacyBtn, @NonNull TextView rateBtn, @NonNull TextView recommendBtn, @NonNull TextView traitProfilesBtn, @NonNull TextView tutorialBtn) {
    this.rootView = rootView;
    this.feedbackBtn = feedbackBtn;
    this.languageBtn = languageBtn;
    this.moreAppsBtn = moreAppsBtn;
    this.privacyBtn = privacyBtn;
    this.rateBtn = rateBtn;
    this.recommendBtn = recommendBtn;
    this.traitProfilesBtn = traitProfilesBtn;
    this.tutorialBtn = tutorialBtn;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the parent still supplies the layout params; it is added
    // afterwards only when asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.nav_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavMenuBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout or the cast throws; the arguments follow the constructor's
    // order, one lookup per field.
    return new NavMenuBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.feedback_btn),
        rootView.findViewById(R.id.language_btn),
        rootView.findViewById(R.id.more_apps_btn),
        rootView.findViewById(R.id.privacy_btn),
        rootView.findViewById(R.id.rate_btn),
        rootView.findViewById(R.id.recommend_btn),
        rootView.findViewById(R.id.trait_profiles_btn),
        rootView.findViewById(R.id.tutorial_btn));
  }
}
