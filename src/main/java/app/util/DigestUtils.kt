/*
 * Hashes a string's UTF-8 bytes with SHA-1 and returns the digest as 40 uppercase hex characters.
 */
package app.util

import java.security.MessageDigest
import kotlin.text.Charsets.UTF_8

object DigestUtils {
    @JvmStatic
    fun sha1(input: String): String {
        return hashHex("SHA-1", input)
    }

    private fun hashHex(algorithm: String, input: String): String {
        val md = MessageDigest.getInstance(algorithm)
        val bytes = md.digest(input.toByteArray(UTF_8))
        val sb = StringBuilder(bytes.size * 2)
        for (b in bytes) {
            val v = b.toInt()
            // The mask after the shift drops the sign bits: byte -1 gives hi 15 and lo 15, written
            // as "FF".
            val hi = v shr 4 and 0x0F
            val lo = v and 0x0F
            sb.append("0123456789ABCDEF"[hi])
            sb.append("0123456789ABCDEF"[lo])
        }
        return sb.toString()
    }
}
