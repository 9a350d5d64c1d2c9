/*
 * Calls the page API with the url on navigator.apiScheduler. A successful response opens the page
 * detail screen with the same url, and otherwise a no-permission toast is shown. Any exception
 * goes to navigator.errorHandler.
 */
package app.features

import app.input.ClipboardHelper
import com.quaranix.reisser.engage.android.R
import kotlinx.coroutines.withContext

class PageUrlHandler(
    private val navigator: UrlNavigator,
    private val url: String
) {
    suspend fun goToPageFromUrl() {
        try {
            val response = withContext(navigator.apiScheduler) {
                navigator.pageRepository.api.getPage(url)
            }
            if (response.isSuccessful) {
                navigator.navigator.openEvtaRiaDetail(url)
            } else {
                navigator.context?.let { context ->
                    ClipboardHelper.showToast(context, R.string.shared_no_permission_subtitle)
                }
            }
        } catch (e: Exception) {
            navigator.errorHandler.handle(e)
        }
    }
}
