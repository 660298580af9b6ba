// Stand-in for Firebase Crashlytics, which is not served here: it keeps the recorded exceptions in
// memory and writes them to logcat, so a run can read what the app reported.
package com.google.firebase.crashlytics;

import android.util.Log;
import java.util.ArrayList;
import java.util.List;

public final class FirebaseCrashlytics {
    private static final String TAG = "FirebaseCrashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private final List<Throwable> recorded = new ArrayList<>();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    /**
     * Ignored in this stub, unlike Crashlytics, where it switches collection; recordException here
     * keeps everything either way.
     */
    public void setCrashlyticsCollectionEnabled(boolean enabled) {
    }

    public synchronized void recordException(Throwable throwable) {
        recorded.add(throwable);
        Log.e(TAG, "recorded exception", throwable);
    }

    /** The recorded exceptions, oldest first. */
    public synchronized List<Throwable> getRecordedExceptions() {
        return new ArrayList<>(recorded);
    }
}
