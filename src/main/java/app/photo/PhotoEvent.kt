/*
 * Events posted to shareEvents; Share carries a file and its MIME type.
 */
package app.photo

import java.io.File

sealed class PhotoEvent {
    data class Share(@JvmField val image: File, @JvmField val type: String) : PhotoEvent()
}
