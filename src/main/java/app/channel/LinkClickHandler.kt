package app.channel

import app.callbacks.ResultCallback

internal class LinkClickHandler(
        private val callback: ResultCallback
) : (String) -> Unit {

    /**
     * Hands the clicked URL unchanged to the result callback.
     */
    override fun invoke(url: String) {
        callback.onLinkClicked(url)
    }
}
