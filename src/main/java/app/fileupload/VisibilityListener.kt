/*
 * Single-method callback passing a boolean that sets the implementer's visibility.
 */
package app.fileupload

interface VisibilityListener {
    fun setVisible(visible: Boolean)
}
