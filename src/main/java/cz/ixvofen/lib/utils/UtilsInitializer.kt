/*
 * Passes the Context to UtilsLocator.init as an androidx.startup Initializer. It declares no
 * dependencies, so no other initializer has to run first.
 */
package cz.ixvofen.lib.utils

import android.content.Context
import androidx.startup.Initializer
import app.util.UtilsLocator

class UtilsInitializer : Initializer<Unit> {
    override fun create(context: Context) = initialize(context)
    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    fun initialize(context: Context) {
        UtilsLocator.init(context)
    }
}
