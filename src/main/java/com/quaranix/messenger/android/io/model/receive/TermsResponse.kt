package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * The terms of use suitable for the user; [EMPTY] stands for none.
 */
@Keep
data class TermsResponse(
    val title: String? = null,
    val content: String? = null,
    val language: String? = null
) {
    companion object {
        @JvmField
        val EMPTY = TermsResponse()
    }
}
