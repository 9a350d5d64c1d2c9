/*
 * Posts URLs to the API to get link previews and returns the Retrofit response as it is.
 */
package app.repository3

import app.error.ErrorHandler
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.LinkPreviewResponse
import com.quaranix.messenger.android.io.model.LinkPreviewsPostRequest
import retrofit2.Response

class LinkPreviewInteractor(
        private val coyoApiInterface: CoyoApiInterface,
        private val errorHandler: ErrorHandler
) {

    /**
     * A non-2xx reply is still returned; null means the call threw, and the handler has already
     * received the exception.
     */
    suspend fun createLinkPreview(urls: List<String>): Response<List<LinkPreviewResponse>>? {
        try {
            val request = LinkPreviewsPostRequest(urls)
            return coyoApiInterface.generateLinkPreviews(request)
        } catch (ex: Exception) {
            errorHandler.handle(ex)
            return null
        }

    }
}
