// Stand-in for the native ad templates of Google Mobile Ads, which are not served here; with no ad server no native ad arrives, so the view stays empty.
package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import com.google.android.gms.ads.nativead.NativeAd;

public class TemplateView extends FrameLayout {
    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStyles(NativeTemplateStyle styles) {
        if (styles.mainBackgroundColor != null) setBackground(styles.mainBackgroundColor);
    }

    /**
     * Does nothing here; the library fills the template from the ad.
     */
    public void setNativeAd(NativeAd nativeAd) {
    }
}
