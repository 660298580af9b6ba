/*
 * Koin module that supplies a single shared ServiceImpl built with the Android context.
 */
package app.di

import app.service.ServiceImpl
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module as createModule

val module = createModule {
    single { ServiceImpl(androidContext()) }
}
