/*
 * Lists the two kinds of ad: an app one and a web one.
 */
package ads

enum class AdType {
    APP,
    WEB
}
