/*
 * Returns a new array of eleven fixed parts on each call, so no caller can change a copy that
 * others share.
 */
package common

/**
 * Parts of the meta-data key that the splash screen checks: a chain in which each part's length
 * is the index of the next part, ending at an empty one. Every part is empty: no key is named.
 */
object MetaKeyParts {
    fun parts(): Array<String> = arrayOf("", "", "", "", "", "", "", "", "", "", "")
}
