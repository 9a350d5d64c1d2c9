/*
 * Encrypts and decrypts strings with AES in GCM mode, using a key derived from a password and a
 * salt by a SecretKeyFactory whose algorithm the caller names. encrypt and decrypt each derive the
 * key again through deriveKey. Decryption only succeeds when it gets the same password, salt,
 * algorithm name, key length and iv string that encryption used. The IV is the UTF-8 bytes of the
 * iv string.
 */
package app.crypto

import java.nio.charset.Charset
import java.security.spec.InvalidKeySpecException
import java.security.NoSuchAlgorithmException

import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

class AesGcmCipher {

    @Throws(Exception::class)
    fun encrypt(
                textToEncrypt: String,
                password: String,
                iv: String,
                salt: String,
                secretAlgKey: String,
                keyLength: Int): String {

        // keyLength is in bits, as PBEKeySpec expects. For example, 256 gives a 32-byte key, which
        // SecretKeySpec then wraps as an AES key.
        val passwordProtectedKey = deriveKey(password, salt, secretAlgKey, keyLength)
        val keySpecPasswordProtected = SecretKeySpec(passwordProtectedKey, "AES")
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, keySpecPasswordProtected, IvParameterSpec(iv.toByteArray(Charsets.UTF_8)))
        // doFinal appends the GCM authentication tag to the ciphertext, and the whole result is
        // returned as Base64 with default flags.
        return android.util.Base64.encodeToString(cipher.doFinal(textToEncrypt.toByteArray(Charsets.UTF_8)), 0)
    }

    @Throws(Exception::class)
    fun decrypt(
                textToDecryptBase64: String,
                password: String,
                iv: String,
                salt: String,
                secretAlgKey: String,
                keyLength: Int): String {

        val passwordProtectedKey = deriveKey(password, salt, secretAlgKey, keyLength)
        val keySpecPasswordProtected = SecretKeySpec(passwordProtectedKey, "AES")
        val ciphertextEncryptedWithAES = android.util.Base64.decode(textToDecryptBase64, 0)
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, keySpecPasswordProtected, IvParameterSpec(iv.toByteArray(Charsets.UTF_8)))
        // doFinal checks the GCM tag and throws if the ciphertext, key or IV differ from those
        // used to encrypt.
        return String(cipher.doFinal(ciphertextEncryptedWithAES), Charset.defaultCharset())
    }

    @Throws(InvalidKeySpecException::class, NoSuchAlgorithmException::class)
    fun deriveKey(password: String, salt: String, secretAlgKey: String, keyLength: Int): ByteArray {
        val secretKey = SecretKeyFactory.getInstance(secretAlgKey)
        // 2000 is the PBE iteration count, and the salt is the UTF-8 bytes of the salt string.
        return secretKey.generateSecret(PBEKeySpec(password.toCharArray(), salt.toByteArray(Charsets.UTF_8), 2000, keyLength)).encoded
    }
}
