/*
 * Answers ad decisions from the consent manager's current state on each call and returns the init
 * settings it was built with. Own, native and banner ads are always allowed.
 */
package ads2

import app.consent.ConsentManager

/**
 * What the consent state allows: personalised ads only with consent, non-personalised ones also
 * when the consent could not be gathered (the fallback).
 */
class AdConfig(private val consentManager: ConsentManager, private val initSettings: InitSettings) {
    fun isPersonalisedAllowed(): Boolean = consentManager.canRequestAds

    fun isNonPersonalisedAllowed(): Boolean = consentManager.canRequestAds || consentManager.adsFallback

    /**
     * True whenever the fallback is set, even if canRequestAds is also true.
     */
    fun useNonPersonalised(): Boolean = consentManager.adsFallback

    fun isOwnAdAllowed(): Boolean = true

    fun isNativeEnabled(): Boolean = true

    fun isBannerEnabled(): Boolean = true

    fun initializationConfig(): InitSettings = initSettings
}
