/*
 * Passes the Context to IntegrityCheck.init as an androidx.startup Initializer. It declares no
 * dependencies, so no other initializer is ordered before it.
 */
package cz.ixvofen.lib.ichk

import android.content.Context
import androidx.startup.Initializer
import integrity.IntegrityCheck

class IntegrityCheckInitializer : Initializer<Unit> {
    override fun create(context: Context) = initialize(context)
    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    fun initialize(context: Context) {
        IntegrityCheck.init(context)
    }
}
