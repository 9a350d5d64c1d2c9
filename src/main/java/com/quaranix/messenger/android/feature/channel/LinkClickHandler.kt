package com.quaranix.messenger.android.feature.channel

import app.callbacks.TextResultCallback

/**
 * Passes the clicked URL unchanged to the callback.
 */
class LinkClickHandler(private val receiver: TextResultCallback) : (String) -> Unit {
    override fun invoke(url: String) {
        receiver.onResult(url)
    }
}
