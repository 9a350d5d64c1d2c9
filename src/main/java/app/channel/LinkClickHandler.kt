/*
 * Function object that passes a clicked link's URL on to a text result callback.
 */
package app.channel

import app.callbacks.TextResultCallback

internal class LinkClickHandler(
        private val callback: TextResultCallback
) : (String) -> Unit {

    override fun invoke(url: String) {
        callback.onResult(url)
    }
}
