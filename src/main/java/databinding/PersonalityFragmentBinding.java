/*
 * Typed holder for the views of the personality_fragment layout. inflate builds the layout and
 * bind looks up each child by id once, keeping it in a final field so callers reach the views
 * without repeated lookups. The one-argument inflate uses no parent and never attaches. The
 * three-argument inflate measures against the parent but attaches the root itself before binding.
 * getRoot returns the top LinearLayout for the host to display.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import cz.ixvofen.personalitytest.R;

public final class PersonalityFragmentBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button moreAppsButton;

  @NonNull
  public final RecyclerView paragraphList;

  @NonNull
  public final TextView prefaceText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RecyclerView traitList;

  @NonNull
  public final LinearLayout traitSection;

  private PersonalityFragmentBinding(@NonNull LinearLayout rootView, @NonNull Button moreAppsButton, @NonNull RecyclerView paragraphList, @NonNull TextView prefaceText, @NonNull TextView titleText, @NonNull RecyclerView traitList, @NonNull LinearLayout traitSection) {
    this.rootView = rootView;
    this.moreAppsButton = moreAppsButton;
    this.paragraphList = paragraphList;
    this.prefaceText = prefaceText;
    this.titleText = titleText;
    this.traitList = traitList;
    this.traitSection = traitSection;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalityFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalityFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view below lets the parent supply layout params
    // while attachment stays a separate choice; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.personality_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalityFragmentBinding bind(@NonNull View rootView) {
    // The root must be the layout's LinearLayout or the cast throws ClassCastException, and every
    // listed id is expected under it because all fields are declared non-null.
    return new PersonalityFragmentBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.more_apps_button),
        rootView.findViewById(R.id.paragraph_list),
        rootView.findViewById(R.id.preface_text),
        rootView.findViewById(R.id.title_text),
        rootView.findViewById(R.id.trait_list),
        rootView.findViewById(R.id.trait_section));
  }
}
