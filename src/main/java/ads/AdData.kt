/*
 * Holds one ad's content as an immutable value: product name, type, flavor, layout, nullable Int
 * fields and optional web and market URLs.
 */
package ads

/**
 * Only image, accentColor and onAccentColor default to null; every other nullable field must still
 * be passed explicitly.
 */
data class AdData(
    val productName: String,
    val type: AdType,
    val flavor: AdFlavor,
    val layout: AdLayout,
    val customLayout: Int?,
    val title: Int?,
    val description: Int?,
    val longDescription: Int?,
    val icon: Int?,
    val image: Int? = null,
    val background: Int?,
    val foregroundColor: Int?,
    val accentColor: Int? = null,
    val onAccentColor: Int? = null,
    val webUrl: String?,
    val marketUrl: String?
)
