package app.callbacks

/**
 * Declared as a fun interface so callers can pass a lambda that receives the resulting text.
 */
fun interface TextResultCallback {
    fun onResult(text: String)

    /** A link tapped in a message: its url is the result. */
    fun onLinkClicked(url: String) = onResult(url)
}

/** The callback of tapped message links. */
typealias ResultCallback = TextResultCallback
