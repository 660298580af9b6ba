// Stand-in for the native ad templates of Google Mobile Ads, which are not served here; with no ad server no native ad arrives, so the view stays empty.
package com.google.android.ads.nativetemplates;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;

public class NativeTemplateStyle {
    ColorDrawable mainBackgroundColor;

    public static class Builder {
        private final NativeTemplateStyle style = new NativeTemplateStyle();

        public Builder withMainBackgroundColor(ColorDrawable color) {
            style.mainBackgroundColor = color;
            return this;
        }

        /**
         * Every setter but withMainBackgroundColor ignores its argument here, unlike the templates
         * library, whose TemplateView applies each style.
         */
        public Builder withCallToActionBackgroundColor(ColorDrawable color) {
            return this;
        }

        public Builder withCallToActionTextTypeface(Typeface typeface) {
            return this;
        }

        public Builder withCallToActionTextSize(float size) {
            return this;
        }

        public Builder withCallToActionTypefaceColor(int color) {
            return this;
        }

        public Builder withPrimaryTextTypeface(Typeface typeface) {
            return this;
        }

        public Builder withPrimaryTextTypefaceColor(int color) {
            return this;
        }

        public Builder withSecondaryTextTypeface(Typeface typeface) {
            return this;
        }

        public Builder withSecondaryTextTypefaceColor(int color) {
            return this;
        }

        public NativeTemplateStyle build() {
            return style;
        }
    }
}
