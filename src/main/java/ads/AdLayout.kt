/*
 * Lists the two ways an ad can be laid out.
 */
package ads

/** GENERIC ads are drawn by the generic composables; CUSTOM ones bring their own layout. */
enum class AdLayout {
    GENERIC,
    CUSTOM
}
