/*
 * Records a caught throwable as a non-fatal report in Firebase Crashlytics.
 */
package analytics

import com.google.firebase.crashlytics.FirebaseCrashlytics

class CrashReporter {
    fun log(throwable: Throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable)
    }
}
