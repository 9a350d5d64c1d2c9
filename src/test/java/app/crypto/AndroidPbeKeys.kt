// Stand-in for a device feature (test and launcher use only): Android's crypto provider derives the
// key for "PBEWithHmacSHA256AndAES_128" with PBKDF2-HMAC-SHA256 (spec's salt, iterations and key
// length), where the desktop JVM's provider hands back the raw password. Installed first, this
// provider gives the app's PIN encryption on this host the key it gets on a device.
package app.crypto

import java.security.Provider
import java.security.Security
import java.security.spec.KeySpec
import javax.crypto.SecretKey
import javax.crypto.SecretKeyFactory
import javax.crypto.SecretKeyFactorySpi
import javax.crypto.spec.SecretKeySpec

class AndroidPbeKeys : Provider("AndroidPbeKeys", "1.0", "Android's PBEWithHmacSHA256AndAES_128 key derivation") {
    init {
        put("SecretKeyFactory.PBEWithHmacSHA256AndAES_128", Factory::class.java.name)
    }

    class Factory : SecretKeyFactorySpi() {
        private val pbkdf2 = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
        override fun engineGenerateSecret(spec: KeySpec): SecretKey =
            SecretKeySpec(pbkdf2.generateSecret(spec).encoded, "PBEWithHmacSHA256AndAES_128")
        override fun engineGetKeySpec(key: SecretKey, keySpec: Class<*>): KeySpec = throw UnsupportedOperationException()
        override fun engineTranslateKey(key: SecretKey): SecretKey = key
    }

    companion object {
        fun install() {
            if (Security.getProvider("AndroidPbeKeys") == null) Security.insertProviderAt(AndroidPbeKeys(), 1)
        }
    }
}
