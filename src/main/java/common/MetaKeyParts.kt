package common

/**
 * Parts of the meta-data key that the splash screen checks: a chain in which each part's length
 * is the index of the next part, ending at an empty one.
 */
object MetaKeyParts {
    fun parts(): Array<String> = arrayOf("cz", "", "xichkxkeyS", "", "", "", "", "", "", "", "")
}
