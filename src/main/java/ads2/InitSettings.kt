/*
 * Settings that AdMobInitializer.initialize applies to the Mobile Ads SDK.
 */
package ads2

data class InitSettings(
    val testDevicesIds: List<String>,
    val lowerContentRating: Boolean,
    val isAppMuted: Boolean,
    val appVolume: Float,
)
