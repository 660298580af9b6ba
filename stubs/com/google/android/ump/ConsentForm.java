// Stand-in for Google's User Messaging Platform (consent), which is not served here: the consent server is not reachable, so the info update fails and the status stays UNKNOWN.
package com.google.android.ump;

/**
 * Lacks UMP's show method.
 */
public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
