/*
 * Koin module that provides one shared LogConfig, built with the Android context.
 */
package app.util.di

import app.util.LogConfig
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

object UtilsModule {
    val module = module {
        single { LogConfig(androidContext()) }
    }
}
