/*
 * Passes the Context to AdsModule.init as an androidx.startup Initializer. It declares no
 * dependencies, so no other initializer has to run first.
 */
package cz.ixvofen.lib.advertising

import android.content.Context
import androidx.startup.Initializer
import ads2.AdsModule

class AdvertisingInitializer : Initializer<Unit> {
    override fun create(context: Context) = initialize(context)
    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    fun initialize(context: Context) {
        AdsModule.init(context)
    }
}
