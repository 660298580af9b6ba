// Stand-in for Google Mobile Ads (AdMob), which is not served here: no ad server is reachable, so every load reports "no fill".
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class LoadAdError extends AdError {
    public LoadAdError(String message) {
        super(message);
    }

    /**
     * Has no code; the SDK's no-fill error carries 3.
     */
    static LoadAdError noFill() {
        return new LoadAdError("No fill.");
    }

    /** Posts a report on the main looper, as the real SDK answers a request later. */
    static void post(Runnable report) {
        new Handler(Looper.getMainLooper()).post(report);
    }
}
