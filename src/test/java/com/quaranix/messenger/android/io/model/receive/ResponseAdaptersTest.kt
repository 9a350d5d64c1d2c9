package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/**
 * The checked-in adapters build the models through their default-argument constructors when
 * optional keys are missing: the models must have exactly the constructors those adapters look up.
 */
class ResponseAdaptersTest {
    private val moshi = Moshi.Builder().build()

    @Test
    fun loginTokenWithoutOptionalKeysParses() {
        val token = TokenResponseJsonAdapter(moshi).fromJson(
            """{"access_token":"a","refresh_token":"r","token_type":"bearer","expires_in":3600,"scope":"s","tenant":"t"}"""
        )!!
        assertEquals("a", token.access_token)
        assertEquals(3600L, token.expires_in)
        assertNull(token.jti)
    }

    @Test
    fun errorBodyWithoutOptionalKeysParses() {
        val error = ErrorResponseJsonAdapter(moshi).fromJson("""{"errorStatus":"MESSENGER_VERSION_OUTDATED"}""")!!
        assertEquals(ErrorStatus.MESSENGER_VERSION_OUTDATED, error.errorStatus)
        assertNull(error.message)
    }
}
