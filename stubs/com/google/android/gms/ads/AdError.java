// Stand-in for Google Mobile Ads (AdMob), which is not served here: no ad server is reachable, so every load reports "no fill".
package com.google.android.gms.ads;

/**
 * Lacks the SDK's error code and domain.
 */
public class AdError {
    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
