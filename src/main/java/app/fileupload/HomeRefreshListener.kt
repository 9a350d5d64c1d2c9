/*
 * Single-method callback asking an implementer to refresh, with no arguments or result.
 */
package app.fileupload

interface HomeRefreshListener {
    fun refresh()
}
