/*
 * Returns a context whose resources resolve strings and other values in the given language.
 */
package analytics

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import java.util.Locale

/**
 * Wraps a context in one whose configuration uses the given language; an empty language leaves the
 * context as it is.
 */
object ContextLocaleWrapper {
    @JvmStatic
    fun wrap(context: Context, lang: String): Context {
        if (lang.isEmpty()) return context
        // The configuration is copied so that setting the locale leaves the source context's own
        // configuration unchanged.
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(Locale(lang))
        return ContextWrapper(context.createConfigurationContext(configuration))
    }
}
