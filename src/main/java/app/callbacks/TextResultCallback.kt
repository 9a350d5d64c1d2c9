package app.callbacks

/**
 * Declared as a fun interface so callers can pass a lambda that receives the resulting text.
 */
fun interface TextResultCallback {
    fun onResult(text: String)
}
