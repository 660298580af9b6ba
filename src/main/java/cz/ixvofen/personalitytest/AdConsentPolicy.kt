/*
 * Returns a lambda that reads the consent manager every time it runs, so it always gives the
 * current consent state.
 */
package cz.ixvofen.personalitytest

import ads2.AdsModule

/** Hands the own-ads SDK the app's consent state: whether personalised ads may be requested. */
object AdConsentPolicy {
    fun get(): () -> Boolean = { AdsModule.getConsentManager().canRequestAds }
}
