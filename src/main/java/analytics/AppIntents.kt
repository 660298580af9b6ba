/*
 * Launches outside activities from a Context: browser or store pages, a share chooser with a
 * recommendation text, and an email chooser prefilled with device details. The store, browser and
 * email methods catch ActivityNotFoundException, which Android throws when no app can handle the
 * intent, and show a short Toast instead. sendFeedbackEmail relies on the private
 * createEmailIntent to build the subject, body and mailto address before wrapping it in a chooser.
 */
package analytics

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.widget.Toast
import app.R
import app.util.DeviceInfo
import app.util.LocaleHelper

object AppIntents {

    /**
     * The URL is parsed as given and opened with ACTION_VIEW, so whichever app claims its scheme
     * handles it. The failure Toast uses the same text as the store methods.
     */
    fun openUrl(context: Context, url: String) {
        try {
            val browseStore = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            context.startActivity(browseStore)
        } catch (anfe: ActivityNotFoundException) {
            Toast.makeText(context, "Google Play client not installed.", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * A null context makes this a no-op, with no Toast shown.
     */
    fun openDeveloperPage(context: Context?) {
        if (context != null) {
            try {
                val browseStore = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample.Studio"))
                context.startActivity(browseStore)
            } catch (anfe: ActivityNotFoundException) {
                Toast.makeText(context, "Google Play client not installed.", Toast.LENGTH_SHORT).show()
            }
        }
    }

    fun openStoreListing(context: Context) {
        try {
            // Uses the market: scheme URI. When no installed app handles that scheme,
            // startActivity throws and the Toast is shown instead.
            val browseStore = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.app"))
            context.startActivity(browseStore)
        } catch (anfe: ActivityNotFoundException) {
            Toast.makeText(context, "Google Play client not installed.", Toast.LENGTH_SHORT).show()
        }
    }

    fun shareApp(context: Context, result: String?) {
        // share a recommendation with store links, optionally followed by the given result text

        val iRecommend = Intent()
        iRecommend.action = Intent.ACTION_SEND
        iRecommend.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.title))
        // The text is the title, a dash and an intro line, then a blank line, the store-listing
        // heading and the store links. A non-null result is appended after another blank line,
        // while null appends nothing.
        iRecommend.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.title) + " - "
                + context.resources.getText(R.string.intro_line1).toString() + "\n\n"
                + context.resources.getText(R.string.all_store_listing_title).toString() + ":\n"
                + "Google Play: http://play.google.com/store/apps/details?id=com.example.app"
                + "\nHuawei AppGallery: https://appgallery.huawei.com/#/app/C000000000" + (result?.let { "\n\n" + it } ?: ""))
        iRecommend.type = "text/plain"
        // Wrapping the intent in createChooser shows the app picker each time rather than opening
        // a default app.
        context.startActivity(Intent.createChooser(iRecommend, context.getString(R.string.title_intent_recommend)))
    }

    /**
     * Opens intent for sending feedback via email.
     */
    fun sendFeedbackEmail(context: Context) {
        // createEmailIntent is called inside the try, so the catch covers both building the intent
        // and launching the chooser.
        try {
            context.startActivity(
                Intent.createChooser(
                    createEmailIntent(context),
                    context.resources.getText(R.string.menu_feedback)
                )
            )
        } catch (e: ActivityNotFoundException) {
            // Nothing installed to handle email intent.
            Toast.makeText(context, "There are no email clients installed.", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Creates new email intent.
     */
    private fun createEmailIntent(context: Context): Intent {
        val intent = Intent()
        // ACTION_SENDTO combined with the mailto data set below limits the handlers to apps that
        // accept mailto URIs.
        intent.action = Intent.ACTION_SENDTO
        val currentLocale = LocaleHelper.getLocale(context)

        // The subject is the title followed by the version name and code in parentheses, so name
        // 1.4 and code 14 give "(1.4_14)".
        intent.putExtra(Intent.EXTRA_SUBJECT,
            context.getString(R.string.title) + " (" + DeviceInfo.getVersionName(context) + "_" + DeviceInfo.getVersionCode(context) + ")")
        val screenSize = DeviceInfo.getScreenSize(context)
        val version = Build.VERSION.RELEASE
        val sdkVersion = Build.VERSION.SDK_INT
        val width = screenSize.x
        val height = screenSize.y
        val density = DeviceInfo.getDensityDpi(context)
        // The body reads like "System Info: Android 13(33) res-1080x2400x420dpi model-… ram-…MB
        // lang-Country:Language". The trailing blank lines leave room for the user's text.
        intent.putExtra(
            Intent.EXTRA_TEXT,
            "System Info: Android $version($sdkVersion)" +
                " res-$width" + "x" + "$height" + "x$density" + "dpi" +
                " model-${DeviceInfo.getDeviceName()} ram-${DeviceInfo.getTotalMemoryMb()}MB" +
                " lang-" + "${currentLocale.displayCountry}:${currentLocale.displayLanguage}" + "\n\n"
        )
        // The recipient travels in the URI, while the subject and body travel as extras.
        intent.data = Uri.parse("mailto:feedback@mail.example")
        return intent
    }
}
