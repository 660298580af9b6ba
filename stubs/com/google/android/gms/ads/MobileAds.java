// Stand-in for Google Mobile Ads (AdMob), which is not served here: no ad server is reachable, so every load reports "no fill".
package com.google.android.gms.ads;

import android.content.Context;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class MobileAds {
    private static RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().build();

    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        LoadAdError.post(() -> listener.onInitializationComplete(new InitializationStatus()));
    }

    public static RequestConfiguration getRequestConfiguration() {
        return requestConfiguration;
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }

    /**
     * Muting and volume are ignored here, unlike the SDK, which applies them to ad audio.
     */
    public static void setAppMuted(boolean muted) {
    }

    public static void setAppVolume(float volume) {
    }
}
