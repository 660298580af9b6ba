/*
 * Gives typed access to the views of the language dialog layout: six text views and a toolbar
 * under a linear layout root. inflate builds the tree and bind wraps a tree that already exists.
 * Both end in bind, which casts the root and finds each child by id, so the fields are set once
 * and never change.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import cz.ixvofen.personalitytest.R;

public final class DialogLanguageBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The first of six text views, textCs to textPt, each found under the id of the same name in
   * snake case.
   */
  @NonNull
  public final TextView textCs;

  @NonNull
  public final TextView textDe;

  @NonNull
  public final TextView textEn;

  @NonNull
  public final TextView textEs;

  @NonNull
  public final TextView textFr;

  @NonNull
  public final TextView textPt;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Takes the root and its children in the same order as the lookups in bind; a changed argument
   * order would put views in the wrong fields.
   */
  private DialogLanguageBinding(@NonNull LinearLayout rootView, @NonNull TextView textCs, @NonNull TextView textDe, @NonNull TextView textEn, @NonNull TextView textEs, @NonNull TextView textFr, @NonNull TextView textPt, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.textCs = textCs;
    this.textDe = textDe;
    this.textEn = textEn;
    this.textEs = textEs;
    this.textFr = textFr;
    this.textPt = textPt;
    this.toolbar = toolbar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLanguageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the parent still supplies the layout params; it is added
    // afterwards only when asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLanguageBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout or the cast throws; the arguments follow the constructor's
    // order, one lookup per field.
    return new DialogLanguageBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.text_cs),
        rootView.findViewById(R.id.text_de),
        rootView.findViewById(R.id.text_en),
        rootView.findViewById(R.id.text_es),
        rootView.findViewById(R.id.text_fr),
        rootView.findViewById(R.id.text_pt),
        rootView.findViewById(R.id.toolbar));
  }
}
