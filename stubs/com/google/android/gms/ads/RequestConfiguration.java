// Stand-in for Google Mobile Ads (AdMob), which is not served here: no ad server is reachable, so every load reports "no fill".
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

/**
 * Lacks the SDK's getters, so a configuration cannot be read back field by field.
 */
public class RequestConfiguration {
    public static final String MAX_AD_CONTENT_RATING_T = "T";

    private final List<String> testDeviceIds;
    private final String maxAdContentRating;

    private RequestConfiguration(List<String> testDeviceIds, String maxAdContentRating) {
        this.testDeviceIds = testDeviceIds;
        this.maxAdContentRating = maxAdContentRating;
    }

    public Builder toBuilder() {
        return new Builder().setTestDeviceIds(testDeviceIds).setMaxAdContentRating(maxAdContentRating);
    }

    public static class Builder {
        private List<String> testDeviceIds = new ArrayList<>();
        private String maxAdContentRating = "";

        public Builder setTestDeviceIds(List<String> testDeviceIds) {
            this.testDeviceIds = new ArrayList<>(testDeviceIds);
            return this;
        }

        public Builder setMaxAdContentRating(String maxAdContentRating) {
            this.maxAdContentRating = maxAdContentRating;
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration(testDeviceIds, maxAdContentRating);
        }
    }
}
