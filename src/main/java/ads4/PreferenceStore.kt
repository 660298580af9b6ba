/*
 * Reads and writes app settings in two SharedPreferences stores. The private file "runPreferences"
 * holds the app id, the tutorial flag and the language-prompt flag. The default preferences hold
 * the language and the saved and unfinished answer strings. Getters fall back when a key is
 * absent: an empty string for the id and language, true for both flags, and "[]" for the answers.
 */
package ads4

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager

object PreferenceStore {

    private fun runPrefs(context: Context): SharedPreferences {
        return context.getSharedPreferences("runPreferences", Context.MODE_PRIVATE)
    }

    private fun defaultPrefs(context: Context): SharedPreferences {
        return PreferenceManager.getDefaultSharedPreferences(context)
    }

    fun getAppId(context: Context): String {
        // The elvis operator guards the platform-typed nullable result, so callers always get a
        // non-null string.
        return runPrefs(context).getString("appId", "") ?: ""
    }

    fun setAppId(context: Context, appId: String) {
        // commit writes synchronously and blocks the caller until the value is stored; setLanguage
        // and setAnswers use apply, which writes in the background.
        runPrefs(context).edit().putString("appId", appId).commit()
    }

    fun getLanguage(context: Context): String {
        return defaultPrefs(context).getString("language", "") ?: ""
    }

    fun setLanguage(context: Context, languageCode: String) {
        defaultPrefs(context).edit().putString("language", languageCode).apply()
    }

    fun getShowTutorial(context: Context): Boolean {
        return runPrefs(context).getBoolean("showTutorial", true)
    }

    /**
     * Defaults to true when the key has never been written.
     */
    fun shouldAskLanguage(context: Context): Boolean {
        return runPrefs(context).getBoolean("askLanguage", true)
    }

    fun setShowTutorial(context: Context, showTutorial: Boolean) {
        runPrefs(context).edit().putBoolean("showTutorial", showTutorial).commit()
    }

    fun getAnswers(context: Context): String {
        return defaultPrefs(context).getString("answers", "[]") ?: "[]"
    }

    fun setAnswers(context: Context, answers: String) {
        defaultPrefs(context).edit().putString("answers", answers).apply()
    }

    fun getUnfinishedAnswers(context: Context): String {
        return defaultPrefs(context).getString("unfinished_answers", "[]") ?: "[]"
    }

    fun setUnfinishedAnswers(context: Context, answers: String) {
        defaultPrefs(context).edit().putString("unfinished_answers", answers).commit()
    }

    /**
     * Writes "[]" instead of removing the key, so later reads match the absent-key default.
     */
    fun clearUnfinishedAnswers(context: Context) {
        defaultPrefs(context).edit().putString("unfinished_answers", "[]").commit()
    }
}
