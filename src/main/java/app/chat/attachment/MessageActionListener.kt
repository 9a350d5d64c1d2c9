/*
 * Declares four message callbacks; only onMediaClicked carries data, a Uri.
 */
package app.chat.attachment

import android.net.Uri

interface MessageActionListener {
    fun onRetry()
    fun onMediaClicked(uri: Uri)
    fun onDismiss()
    fun onLongPress()
}
