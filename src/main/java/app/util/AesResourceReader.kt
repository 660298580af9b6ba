/*
 * Decrypts an AES/CBC raw resource into memory. The resource is opened and its first two bytes are
 * skipped. The rest is streamed through a cipher whose AES key is the SHA-256 digest of the key
 * string and whose IV is the bytes of that string's first 16 characters. readEncryptedString turns
 * the collected bytes into text.
 */
package app.util

import android.content.Context
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object AesResourceReader {

    /**
     * Returns null instead of throwing when setup fails, for example when the key is shorter than
     * 16 characters or is empty, since SecretKeySpec rejects the null digest.
     */
    private fun createCipher(mode: Int, key: String): Cipher? {
        try {
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            val digested: ByteArray? = digest(key, "SHA-256")
            val keySpec = SecretKeySpec(digested, "AES")
            // The IV must be 16 bytes, so each of the first 16 characters must encode to a single
            // byte.
            var iv = key.substring(0, 16).toByteArray()
            cipher.init(mode, keySpec, IvParameterSpec(iv))
            return cipher
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    fun digest(input: String?, hashAlg: String): ByteArray? {
        if (input == null || input.isEmpty()) {
            return null
        }
        val digest: ByteArray = MessageDigest.getInstance(hashAlg).digest(input.toByteArray())
        return digest
    }

    fun readEncryptedResource(context: Context, resId: Int, key: String): ByteArrayOutputStream? {
        val rawInputStream: InputStream = context.resources.openRawResource(resId)
        rawInputStream.skip(2)
        val inputStream = CipherInputStream(rawInputStream, createCipher(Cipher.DECRYPT_MODE, key))
        var outStream: ByteArrayOutputStream? = null
        try {
            outStream = ByteArrayOutputStream()
            val buf = ByteArray(4096)
            var read = inputStream.read(buf)
            while (read > 0) {
                outStream.write(buf, 0, read)
                read = inputStream.read(buf)
            }
            inputStream.close()
            rawInputStream.close()
            outStream.close()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        // After an IOException the partly filled stream is still returned, not null.
        return outStream
    }

    fun readEncryptedString(context: Context, resId: Int, key: String): String? {
        val outStream = readEncryptedResource(context, resId, key)
        return outStream?.toString()
    }
}
