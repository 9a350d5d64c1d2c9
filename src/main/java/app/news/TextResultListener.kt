/*
 * Callback delivering a text result as a value paired with its key.
 */
package app.news

interface TextResultListener {
    fun onResult(key: String, value: String)
}
