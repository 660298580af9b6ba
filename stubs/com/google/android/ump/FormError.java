// Stand-in for Google's User Messaging Platform (consent), which is not served here: the consent server is not reachable, so the info update fails and the status stays UNKNOWN.
package com.google.android.ump;

public class FormError {
    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
