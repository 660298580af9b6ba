/*
 * Koin module that registers one ConsentManager, shared by every injection site that asks for it.
 */
package di

import app.consent.ConsentManager
import org.koin.dsl.module

fun adsKoinModule() = module {
    single { ConsentManager() }
}
