/*
 * Callback given the new fullscreen state; it returns a Boolean result.
 */
package app.photo

interface FullscreenToggleListener {
    fun onToggle(toggled: Boolean): Boolean
}
