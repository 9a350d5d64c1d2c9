/*
 * Abstract OkHttp request body with a fixed media type, observable progress starting at zero, and
 * a cancellation flag.
 */
package app.sync

import androidx.lifecycle.MutableLiveData
import okhttp3.MediaType
import okhttp3.RequestBody
import java.util.concurrent.atomic.AtomicBoolean

abstract class UploadItem(private val mediaType: MediaType) : RequestBody() {
    val progress = MutableLiveData<Float>().apply { postValue(0F) }
    val cancelled = AtomicBoolean().apply { set(false) }

    override fun contentType() = mediaType
}
