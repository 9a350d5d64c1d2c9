package app.crypto

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * J08 app lock: the PIN is stored encrypted with itself under the stored iv and salt (the scheme
 * of API 26 and later); only the same PIN decrypts it back, any other is refused.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PinCipherTest {

    @Test
    fun storedPinOpensOnlyWithTheSamePin() {
        AndroidPbeKeys.install()
        val cipher = AesGcmCipher()
        val iv = "q3Zt8LmWx1Ya0PcK"
        val salt = "Hn4Rf7Ue2Dk9Sb5Vg1Jp"
        val stored = cipher.encrypt("4711", "4711", iv, salt, "PBEWithHmacSHA256AndAES_128", 256)

        assertNotEquals("4711", stored)
        assertEquals("4711", cipher.decrypt(stored, "4711", iv, salt, "PBEWithHmacSHA256AndAES_128", 256))
        assertTrue(runCatching { cipher.decrypt(stored, "4712", iv, salt, "PBEWithHmacSHA256AndAES_128", 256) }.isFailure)
        // Another salt (a reinstall) no longer opens it either.
        assertTrue(runCatching { cipher.decrypt(stored, "4711", iv, "Hn4Rf7Ue2Dk9Sb5Vg1Jq", "PBEWithHmacSHA256AndAES_128", 256) }.isFailure)
    }
}
