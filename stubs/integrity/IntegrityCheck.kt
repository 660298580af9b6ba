// Stand-in for the maker's integrity check library, which is not served here. It is a licence-like
// check with no reachable service, so every check is refused through the failure callback.
package integrity

import android.content.Context

object IntegrityCheck {
    private var initialized = false

    fun init(context: Context) {
        initialized = true
    }

    fun checker(): Checker = Checker()

    class Checker {
        fun configure(first: String, second: String) {
        }

        fun check(onSuccess: () -> Unit, onFailure: (String) -> Unit) {
            onFailure(if (initialized) "verification service not reachable" else "not initialized")
        }
    }
}
