/*
 * Typed holder for the personality_type_list screen: an app bar with its toolbar and sixteen
 * cards, one for each four-letter code that PersonalityType names apart from UNKNOWN. bind
 * resolves every view by id once and stores it in a final field. Both inflate overloads end in
 * bind, so a root from either path is bound the same way, and getRoot hands the top LinearLayout
 * to the host. Callers reach a card through its field, for example cardIntj, instead of calling
 * findViewById.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import com.google.android.material.appbar.AppBarLayout;
import cz.ixvofen.personalitytest.R;

public final class PersonalityTypeListBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * The card fields run alphabetically by code, from cardEnfj to cardIstp, not in
   * PersonalityType's order. The constructor and bind pass them by position, so a new card must go
   * at the same place in the fields, the constructor parameters and the findViewById calls.
   */
  @NonNull
  public final CardView cardEnfj;

  @NonNull
  public final CardView cardEnfp;

  @NonNull
  public final CardView cardEntj;

  @NonNull
  public final CardView cardEntp;

  @NonNull
  public final CardView cardEsfj;

  @NonNull
  public final CardView cardEsfp;

  @NonNull
  public final CardView cardEstj;

  @NonNull
  public final CardView cardEstp;

  @NonNull
  public final CardView cardInfj;

  @NonNull
  public final CardView cardInfp;

  @NonNull
  public final CardView cardIntj;

  @NonNull
  public final CardView cardIntp;

  @NonNull
  public final CardView cardIsfj;

  @NonNull
  public final CardView cardIsfp;

  @NonNull
  public final CardView cardIstj;

  @NonNull
  public final CardView cardIstp;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The parameter order must match the argument order in bind exactly, because all sixteen cards
   * share the CardView type and a swap would still compile.
   */
  private PersonalityTypeListBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBar, @NonNull CardView cardEnfj, @NonNull CardView cardEnfp, @NonNull CardView cardEntj, @NonNull CardView cardEntp, @NonNull CardView cardEsfj, @NonNull CardView cardEsfp, @NonNull CardView cardEstj, @NonNull CardView cardEstp, @NonNull CardView cardInfj, @NonNull CardView cardInfp, @NonNull CardView cardIntj, @NonNull CardView cardIntp, @NonNull CardView cardIsfj, @NonNull CardView cardIsfp, @NonNull CardView cardIstj, @NonNull CardView cardIstp, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.cardEnfj = cardEnfj;
    this.cardEnfp = cardEnfp;
    this.cardEntj = cardEntj;
    this.cardEntp = cardEntp;
    this.cardEsfj = cardEsfj;
    this.cardEsfp = cardEsfp;
    this.cardEstj = cardEstj;
    this.cardEstp = cardEstp;
    this.cardInfj = cardInfj;
    this.cardInfp = cardInfp;
    this.cardIntj = cardIntj;
    this.cardIntp = cardIntp;
    this.cardIsfj = cardIsfj;
    this.cardIsfp = cardIsfp;
    this.cardIstj = cardIstj;
    this.cardIstp = cardIstp;
    this.toolbar = toolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalityTypeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalityTypeListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here, and the parent, when given, only informs the layout params; with
    // attachToParent true a non-null parent is required for the addView below.
    View root = inflater.inflate(R.layout.personality_type_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalityTypeListBinding bind(@NonNull View rootView) {
    // The cast needs the layout's root to be a LinearLayout; each id is looked up under that root
    // only, so views in other layouts are never matched.
    return new PersonalityTypeListBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.app_bar),
        rootView.findViewById(R.id.card_enfj),
        rootView.findViewById(R.id.card_enfp),
        rootView.findViewById(R.id.card_entj),
        rootView.findViewById(R.id.card_entp),
        rootView.findViewById(R.id.card_esfj),
        rootView.findViewById(R.id.card_esfp),
        rootView.findViewById(R.id.card_estj),
        rootView.findViewById(R.id.card_estp),
        rootView.findViewById(R.id.card_infj),
        rootView.findViewById(R.id.card_infp),
        rootView.findViewById(R.id.card_intj),
        rootView.findViewById(R.id.card_intp),
        rootView.findViewById(R.id.card_isfj),
        rootView.findViewById(R.id.card_isfp),
        rootView.findViewById(R.id.card_istj),
        rootView.findViewById(R.id.card_istp),
        rootView.findViewById(R.id.toolbar));
  }
}
