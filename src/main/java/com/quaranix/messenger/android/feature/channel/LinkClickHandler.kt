package com.quaranix.messenger.android.feature.channel

import app.callbacks.TextResultCallback

/**
 * Passes the clicked URL unchanged to onLinkClicked.
 */
class LinkClickHandler(private val receiver: TextResultCallback) : (String) -> Unit {
    override fun invoke(url: String) {
        receiver.onLinkClicked(url)
    }
}
