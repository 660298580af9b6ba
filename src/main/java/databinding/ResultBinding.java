/*
 * Typed holder for the result layout, whose root is a ScrollView so the long result page can
 * scroll. It exposes the type code and title, the preface text and the percentage chart, a native
 * ad template, the section of other personalities, and the promo, rate, recommend and more-apps
 * buttons. bind resolves each child by id once. Both inflate overloads reach it, and getRoot gives
 * the ScrollView to the host.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.google.android.ads.nativetemplates.TemplateView;
import cz.ixvofen.personalitytest.R;
import ui.PercentageChartView;

public final class ResultBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final Button moreAppsButton;

  /**
   * TemplateView comes from the native ad templates library, so the layout can hold a native ad
   * slot alongside the result content.
   */
  @NonNull
  public final TemplateView nativeAdTemplate;

  /**
   * otherPersonalities and otherPersonalitiesSection are two separate views, the inner container
   * and the section around it, so each can be filled or hidden on its own.
   */
  @NonNull
  public final LinearLayout otherPersonalities;

  @NonNull
  public final LinearLayout otherPersonalitiesSection;

  /**
   * This is the app's own chart view; inflation builds it through its (Context, AttributeSet)
   * constructor, so that constructor must stay.
   */
  @NonNull
  public final PercentageChartView percentageChart;

  @NonNull
  public final TextView prefaceText;

  @NonNull
  public final LinearLayout promoBanner;

  @NonNull
  public final Button promoButton;

  @NonNull
  public final Button rateButton;

  @NonNull
  public final Button recommendButton;

  @NonNull
  public final TextView typeCode;

  @NonNull
  public final TextView typeTitle;

  private ResultBinding(@NonNull ScrollView rootView, @NonNull LinearLayout header, @NonNull Button moreAppsButton, @NonNull TemplateView nativeAdTemplate, @NonNull LinearLayout otherPersonalities, @NonNull LinearLayout otherPersonalitiesSection, @NonNull PercentageChartView percentageChart, @NonNull TextView prefaceText, @NonNull LinearLayout promoBanner, @NonNull Button promoButton, @NonNull Button rateButton, @NonNull Button recommendButton, @NonNull TextView typeCode, @NonNull TextView typeTitle) {
    this.rootView = rootView;
    this.header = header;
    this.moreAppsButton = moreAppsButton;
    this.nativeAdTemplate = nativeAdTemplate;
    this.otherPersonalities = otherPersonalities;
    this.otherPersonalitiesSection = otherPersonalitiesSection;
    this.percentageChart = percentageChart;
    this.prefaceText = prefaceText;
    this.promoBanner = promoBanner;
    this.promoButton = promoButton;
    this.rateButton = rateButton;
    this.recommendButton = recommendButton;
    this.typeCode = typeCode;
    this.typeTitle = typeTitle;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResultBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here and the root is added below instead; attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResultBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException if the layout's root is ever changed from a ScrollView.
    return new ResultBinding((ScrollView) rootView,
        rootView.findViewById(R.id.header),
        rootView.findViewById(R.id.more_apps_button),
        rootView.findViewById(R.id.native_ad_template),
        rootView.findViewById(R.id.other_personalities),
        rootView.findViewById(R.id.other_personalities_section),
        rootView.findViewById(R.id.percentage_chart),
        rootView.findViewById(R.id.preface_text),
        rootView.findViewById(R.id.promo_banner),
        rootView.findViewById(R.id.promo_button),
        rootView.findViewById(R.id.rate_button),
        rootView.findViewById(R.id.recommend_button),
        rootView.findViewById(R.id.type_code),
        rootView.findViewById(R.id.type_title));
  }
}
