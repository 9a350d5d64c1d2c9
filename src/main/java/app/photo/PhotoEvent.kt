package app.photo

import java.io.File

sealed class PhotoEvent {
    data class Share(val image: File, val type: String) : PhotoEvent()
}
