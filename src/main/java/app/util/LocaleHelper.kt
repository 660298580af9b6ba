/*
 * Switches the process-wide default locale and a context's resources to a language, and reads the
 * first locale of a context's configuration.
 */
package app.util

import android.content.Context
import java.util.Locale

object LocaleHelper {
    /**
     * Makes the language the default locale and updates the context's resources to it.
     */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun setLocale(context: Context, lang: String) {
        val locale = Locale(lang)
        Locale.setDefault(locale)
        val resources = context.resources
        val configuration = resources.configuration
        configuration.setLocale(locale)
        // updateConfiguration is deprecated, hence the suppression; it applies the changed locale
        // to these resources.
        resources.updateConfiguration(configuration, resources.displayMetrics)
    }

    @JvmStatic
    fun getLocale(context: Context): Locale = context.resources.configuration.locales[0]
}
