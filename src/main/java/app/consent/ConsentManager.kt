/*
 * Wraps Google's User Messaging Platform consent flow and turns its asynchronous results into a
 * single "ads may be requested" callback. initialize stores that callback, fetches consent info
 * and may preload a form. The info, form and options handlers then each re-read canRequestAds from
 * ConsentInformation and copy it into the public flags, whose setters fire the callback. When an
 * error leaves ads disallowed, adsFallback is raised instead so the caller can still proceed.
 * initialize must run before the form or options methods, since their handlers read
 * consentInformation without an initialization check.
 */
package app.consent

import android.app.Activity
import app.util.Logger
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform

class ConsentManager {
    /**
     * Assigned only in initialize; any setter assigning true before that throws because this
     * lateinit is still unset.
     */
    private lateinit var onCanRequestAds: () -> Unit
    private lateinit var consentInformation: ConsentInformation
    private var consentForm: ConsentForm? = null
    private var stateListener: ConsentStateListener? = null
    private var dismissListener: FormDismissListener? = null

    // Setting either flag to true notifies the caller that ads may be requested
    var canRequestAds: Boolean = false
        /**
         * The callback fires on every true assignment, not just the first, so initialize followed
         * by a successful info update can call it more than once.
         */
        private set(value) {
            field = value
            if (value) onCanRequestAds()
        }

    /**
     * Only ever assigned true in this class, so once raised it stays raised for this instance.
     */
    var adsFallback: Boolean = false
        private set(value) {
            field = value
            if (value) onCanRequestAds()
        }

    private fun onConsentInfoReady(loadFormOnReady: Boolean, activity: Activity) {
        log("init", "consent info updated")
        log(
            "init",
            "consentStatus - ${consentInformation.consentStatus} " +
                    "(UNKNOWN = 0, NOT_REQUIRED = 1, REQUIRED = 2, OBTAINED = 3)"
        )
        log(
            "init",
            "privacyOptionsRequirementStatus - ${consentInformation.privacyOptionsRequirementStatus}"
        )

        log("init", "canRequestAds - ${consentInformation.canRequestAds()}")
        log("init", "isConsentFormAvailable - ${consentInformation.isConsentFormAvailable}")

        log("init", "isPrivacyConsentRequired - ${isPrivacyConsentRequired()}")
        log("init", "isPrivacyOptionsRequired - ${isPrivacyOptionsRequired()}")
        log("init", "isPrivacyConsentObtained - ${isPrivacyConsentObtained()}")

        canRequestAds = consentInformation.canRequestAds()
        // Always reports success here; the error handler reports false.
        stateListener?.onConsentInfoUpdated(true)

        // The form is preloaded only when UMP says one exists and the caller passed
        // handleOnInfoUpdate = true.
        if (consentInformation.isConsentFormAvailable && loadFormOnReady) loadConsentForm(activity)
    }

    private fun onConsentInfoError(e: FormError) {
        log("init", "info update ERROR ${e.errorCode} : ${e.message}")

        // Example: an update error with no stored consent gives canRequestAds false, so
        // adsFallback becomes true and the callback still runs once; if stored consent already
        // allows ads, the callback comes from canRequestAds and adsFallback stays false.
        canRequestAds = consentInformation.canRequestAds()
        if (!canRequestAds) adsFallback = true

        stateListener?.onConsentInfoUpdated(false)
    }

    private fun onConsentFormResult(e: FormError?) {
        // Both branches refresh canRequestAds and notify the dismiss listener; only the error
        // branch can raise adsFallback.
        if (e != null) {
            log("loadAndShowConsentForm", "consent form show ERROR: ${e.errorCode} : ${e.message}")
            canRequestAds = consentInformation.canRequestAds()
            if (!canRequestAds) adsFallback = true

            dismissListener?.onDismissed()
        } else {
            log("loadAndShowConsentForm", "DONE - ${consentInformation.canRequestAds()}")
            canRequestAds = consentInformation.canRequestAds()
            dismissListener?.onDismissed()
        }
    }


    private fun loadConsentForm(activity: Activity) {
        UserMessagingPlatform.loadConsentForm(
            activity,
            ::onLoadFormSuccess,
            ::onLoadFormError
        )
    }

    /**
     * Failure is only logged: consentForm stays null and onFormLoaded never fires.
     */
    private fun onLoadFormError(e: FormError) {
        log("loadForm", "consent form load ERROR: ${e.message}")
    }

    private fun onLoadFormSuccess(form: ConsentForm) {
        log("loadForm", "consent form loaded")
        // Kept so setStateListener can replay onFormLoaded to a listener registered after loading
        // finished.
        consentForm = form
        stateListener?.onFormLoaded()
    }



    fun initialize(
        activity: Activity,
        onCanRequestAds: () -> Unit,
        handleOnInfoUpdate: Boolean = false,
        resetData: Boolean = false,
        consentSettings: ConsentDebugSettings? = null
    ) {
        this.onCanRequestAds = onCanRequestAds

        // Create a ConsentRequestParameters object.
        val params = ConsentRequestParameters
            .Builder()
            .setTagForUnderAgeOfConsent(false)
            .setConsentDebugSettings(null)
            .build()

        consentInformation = UserMessagingPlatform.getConsentInformation(activity)
        // Reset must come before the update request so the request works from cleared consent
        // data.
        if (resetData) consentInformation.reset()

        // The request is asynchronous; one of the two handlers runs later, after this method has
        // returned.
        consentInformation.requestConsentInfoUpdate(
            activity,
            params,
            { onConsentInfoReady(handleOnInfoUpdate, activity) },
            ::onConsentInfoError
        )

        // Reads the stored value right away, so a user who consented earlier can have ads allowed
        // before the update completes.
        canRequestAds = consentInformation.canRequestAds()
        log("init", "canRequestAds:$canRequestAds")
    }

    fun isPrivacyConsentObtained(): Boolean {
        // Each of these queries returns false before initialize has run instead of throwing.
        if (!::consentInformation.isInitialized) return false
        return (consentInformation.consentStatus == ConsentInformation.ConsentStatus.OBTAINED).also {
            log("isPrivacyConsentObtained", it.toString())
        }
    }

    fun isPrivacyConsentRequired(): Boolean {
        if (!::consentInformation.isInitialized) return false
        return (consentInformation.consentStatus == ConsentInformation.ConsentStatus.REQUIRED).also {
            log("isPrivacyConsentRequired", it.toString())
        }
    }

    fun isPrivacyOptionsRequired(): Boolean {
        if (!::consentInformation.isInitialized) return false
        return (consentInformation.privacyOptionsRequirementStatus ==
                ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED).also {
            log("isPrivacyOptionsRequired", it.toString())
        }
    }

    fun loadAndShowConsentForm(activity: Activity) {
        log("loadAndShowConsentForm", "")
        // UMP decides whether a form is needed; onConsentFormResult runs either way and re-reads
        // canRequestAds.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(
            activity,
            ::onConsentFormResult
        )
    }

    fun setDismissListener(listener: FormDismissListener?) {
        dismissListener = listener
    }

    fun setStateListener(listener: ConsentStateListener?) {
        stateListener = listener
        // Only onFormLoaded is replayed; an info update that already happened is not repeated to
        // the new listener.
        if (listener != null && consentForm != null) {
            listener.onFormLoaded()
        }
    }

    fun showOptions(activity: Activity) {
        log("showOptions", "")
        UserMessagingPlatform.showPrivacyOptionsForm(
            activity,
            ::onOptionsFormResult
        )
    }

    /**
     * Mirrors onConsentFormResult for the privacy options form, with the same fallback rule on
     * error.
     */
    private fun onOptionsFormResult(e: FormError?) {
        if (e != null) {
            log("showOptions", "consent options show ERROR: ${e.errorCode} : ${e.message}")
            canRequestAds = consentInformation.canRequestAds()
            if (!canRequestAds) {
                adsFallback = true
            }
            dismissListener?.onDismissed()
        } else {
            log("showOptions", "DONE - ${consentInformation.canRequestAds()}")
            canRequestAds = consentInformation.canRequestAds()
            dismissListener?.onDismissed()
        }
    }

    private fun log(method: String, message: String) = Logger.logMethod(this, method, message)

    // listeners
    interface ConsentStateListener {
        fun onFormLoaded()
        fun onConsentInfoUpdated(success: Boolean)
    }

    /**
     * Declared as a fun interface so callers can pass a lambda.
     */
    fun interface FormDismissListener {
        fun onDismissed()
    }
}
