/*
 * Outcome of the start-up check: the first blocker found, or Ok when nothing was found.
 */
package consent

/**
 * What blocks ads at the app's start, if anything.
 */
sealed class ConsentResult {
    /** An ad-blocking app is installed; [value] is its package. */
    class App(val value: String) : ConsentResult()

    /** The hosts file maps an ad host; [value] is the line. */
    class Hosts(val value: String) : ConsentResult()

    /**
     * No connected network was found.
     */
    object Network : ConsentResult()

    /**
     * Nothing that blocks ads was found.
     */
    object Ok : ConsentResult()
}
