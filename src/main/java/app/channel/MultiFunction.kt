/*
 * RxJava Function whose behaviour is chosen by which. 0 filters a list of attachment uploads, 1
 * and 2 turn a Retrofit Response into a result through ApiResponses, 3 checks a set for
 * ACCESS_NOTIFICATIONS, and any other number returns a five-second timer Observable.
 */
package app.channel

import app.repository3.ApiResponses
import app.model.AttachmentFileUpload
import app.model.FileUpload
import io.reactivex.Observable
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit
import retrofit2.Response

class MultiFunction(val which: Int) : Function<Any, Any> {

    override fun apply(o: Any): Any {
        return when (which) {
            // Each element is cast to AttachmentFileUpload, so any other element type throws.
            // Audio uploads stay only if their filename is null or does not match
            // voiceMessagePattern, while non-audio uploads always stay.
            0 -> (o as List<*>).filter {
                val attachment = it as AttachmentFileUpload
                attachment.fileUpload.run {
                    if(contentType?.startsWith("audio/") == true) {
                        // voice messages are left out
                        filename?.let { name -> FileUpload.voiceMessagePattern.matches(name) } != true
                    } else {
                        true
                    }
                }
            }
            1 -> ApiResponses.toResult(o as Response<*>)
            2 -> ApiResponses.toResult(o as Response<*>)
            3 -> (o as Set<*>).contains("ACCESS_NOTIFICATIONS")
            else -> {
                o as Throwable
                Observable.timer(5, TimeUnit.SECONDS)
            }
        }
    }

    companion object {
        val FILTER_AUDIO_UPLOADS = MultiFunction(0)
        val UNWRAP_RESPONSE_FIRST = MultiFunction(1)
        val UNWRAP_RESPONSE_SECOND = MultiFunction(2)
        val CONTAINS_NOTIFICATION_PERMISSION = MultiFunction(3)
        val RETRY_AFTER_DELAY = MultiFunction(4)
    }
}
