/*
 * Gives typed access to the views of the test layout under a linear layout root. These are two ad
 * containers, six answer images with labels for the first and last answer, texts for the question
 * and its values, a progress text and previous and next buttons. inflate builds the tree and bind
 * wraps a tree that already exists. Both end in bind, which casts the root and finds every child
 * by id, so all nineteen fields are set once and never change.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import cz.ixvofen.personalitytest.R;

public final class ActivityTestBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * One of two frame layouts in this layout, each found under its own id; this one is
   * ad_container.
   */
  @NonNull
  public final FrameLayout adContainer;

  /**
   * The first of six answer image views, answer1 to answer6, each bound to the id of the same
   * name.
   */
  @NonNull
  public final ImageView answer1;

  @NonNull
  public final ImageView answer2;

  @NonNull
  public final ImageView answer3;

  @NonNull
  public final ImageView answer4;

  @NonNull
  public final ImageView answer5;

  @NonNull
  public final ImageView answer6;

  /**
   * Paired with lastAnswerLabel: the two text views found under first_answer_label and
   * last_answer_label.
   */
  @NonNull
  public final TextView firstAnswerLabel;

  @NonNull
  public final TextView lastAnswerLabel;

  /**
   * The second frame layout, found under my_ad_container and kept apart from adContainer.
   */
  @NonNull
  public final FrameLayout myAdContainer;

  @NonNull
  public final Button nextButton;

  /**
   * Paired with selectedValue: the two text views found under opposite_value and selected_value.
   */
  @NonNull
  public final TextView oppositeValue;

  @NonNull
  public final Button previousButton;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final TextView questionDescription;

  @NonNull
  public final TextView questionHint;

  @NonNull
  public final TextView questionTitle;

  @NonNull
  public final TextView selectedValue;

  /**
   * Takes the root and its children in the same order as the lookups in bind; a changed argument
   * order would put views in the wrong fields.
   */
  private ActivityTestBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout adContainer, @NonNull ImageView answer1, @NonNull ImageView answer2, @NonNull ImageView answer3, @NonNull ImageView answer4, @NonNull ImageView answer5, @NonNull ImageView answer6, @NonNull TextView firstAnswerLabel, @NonNull TextView lastAnswerLabel, @NonNull FrameLayout myAdContainer, @NonNull Button nextButton, @NonNull TextView oppositeValue, @NonNull Button previousButton, @NonNull TextView progressText, @NonNull TextView questionDescription, @NonNull TextView questionHint, @NonNull TextView questionTitle, @NonNull TextView selectedValue) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.answer1 = answer1;
    this.answer2 = answer2;
    this.answer3 = answer3;
    this.answer4 = answer4;
    this.answer5 = answer5;
    this.answer6 = answer6;
    this.firstAnswerLabel = firstAnswerLabel;
    this.lastAnswerLabel = lastAnswerLabel;
    this.myAdContainer = myAdContainer;
    this.nextButton = nextButton;
    this.oppositeValue = oppositeValue;
    this.previousButton = previousButton;
    this.progressText = progressText;
    this.questionDescription = questionDescription;
    this.questionHint = questionHint;
    this.questionTitle = questionTitle;
    this.selectedValue = selectedValue;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the parent still supplies the layout params; it is added
    // afterwards only when asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout or the cast throws; the arguments follow the constructor's
    // order, one lookup per field.
    return new ActivityTestBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.ad_container),
        rootView.findViewById(R.id.answer1),
        rootView.findViewById(R.id.answer2),
        rootView.findViewById(R.id.answer3),
        rootView.findViewById(R.id.answer4),
        rootView.findViewById(R.id.answer5),
        rootView.findViewById(R.id.answer6),
        rootView.findViewById(R.id.first_answer_label),
        rootView.findViewById(R.id.last_answer_label),
        rootView.findViewById(R.id.my_ad_container),
        rootView.findViewById(R.id.next_button),
        rootView.findViewById(R.id.opposite_value),
        rootView.findViewById(R.id.previous_button),
        rootView.findViewById(R.id.progress_text),
        rootView.findViewById(R.id.question_description),
        rootView.findViewById(R.id.question_hint),
        rootView.findViewById(R.id.question_title),
        rootView.findViewById(R.id.selected_value));
  }
}
