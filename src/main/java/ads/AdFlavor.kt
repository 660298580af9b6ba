/*
 * Lists the two stores a build can target.
 */
package ads

/** The store an app build is published in; an own ad is offered only in its own store. */
enum class AdFlavor {
    GOOGLE_PLAY,
    HUAWEI
}
