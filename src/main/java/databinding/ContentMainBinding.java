/*
 * Gives typed access to the views of the main content layout under a frame layout root. These are
 * two page containers and the buttons that start the tests, show the last result, open the traits
 * and the about page, and move to the next page. inflate builds the tree and bind wraps a tree
 * that already exists. Both end in bind, which casts the root and finds each child by id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import cz.ixvofen.personalitytest.R;

public final class ContentMainBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button aboutTestBtn;

  @NonNull
  public final Button iqTestBtn;

  @NonNull
  public final Button lastTestResultBtn;

  /**
   * Found under next_page_btn; it is a separate button from the two page containers that follow.
   */
  @NonNull
  public final Button nextPageBtn;

  /**
   * Paired with page1Container: the two linear layouts found under page0_container and
   * page1_container.
   */
  @NonNull
  public final LinearLayout page0Container;

  @NonNull
  public final LinearLayout page1Container;

  @NonNull
  public final Button startTestBtn;

  @NonNull
  public final Button traitsBtn;

  /**
   * Takes the root and its children in the same order as the lookups in bind; a changed argument
   * order would put views in the wrong fields.
   */
  private ContentMainBinding(@NonNull FrameLayout rootView, @NonNull Button aboutTestBtn, @NonNull Button iqTestBtn, @NonNull Button lastTestResultBtn, @NonNull Button nextPageBtn, @NonNull LinearLayout page0Container, @NonNull LinearLayout page1Container, @NonNull Button startTestBtn, @NonNull Button traitsBtn) {
    this.rootView = rootView;
    this.aboutTestBtn = aboutTestBtn;
    this.iqTestBtn = iqTestBtn;
    this.lastTestResultBtn = lastTestResultBtn;
    this.nextPageBtn = nextPageBtn;
    this.page0Container = page0Container;
    this.page1Container = page1Container;
    this.startTestBtn = startTestBtn;
    this.traitsBtn = traitsBtn;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the parent still supplies the layout params; it is added
    // afterwards only when asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.content_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentMainBinding bind(@NonNull View rootView) {
    // The root must be a FrameLayout or the cast throws; the arguments follow the constructor's
    // order, one lookup per field.
    return new ContentMainBinding((FrameLayout) rootView,
        rootView.findViewById(R.id.about_test_btn),
        rootView.findViewById(R.id.iq_test_btn),
        rootView.findViewById(R.id.last_test_result_btn),
        rootView.findViewById(R.id.next_page_btn),
        rootView.findViewById(R.id.page0_container),
        rootView.findViewById(R.id.page1_container),
        rootView.findViewById(R.id.start_test_btn),
        rootView.findViewById(R.id.traits_btn));
  }
}
