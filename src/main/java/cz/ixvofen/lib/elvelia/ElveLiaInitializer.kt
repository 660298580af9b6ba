/*
 * Has no dependencies and starts the ads SDK with the application context when androidx.startup
 * runs it.
 */
package cz.ixvofen.lib.elvelia

import android.content.Context
import androidx.startup.Initializer
import sdk.AdsSdk

class ElveLiaInitializer : Initializer<Unit> {
    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    override fun create(context: Context) {
        AdsSdk.initialize(context)
    }
}
