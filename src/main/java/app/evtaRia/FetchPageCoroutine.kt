/*
 * Asks the view model's page repository to fetch one page by id, and passes any Exception from
 * that call to the view model's error handler.
 */
package app.evtaRia

import com.quaranix.messenger.android.feature.pagesubscriptiondetail.EvtaRiaDetailViewModel

internal class FetchPageCoroutine(private val viewModel: EvtaRiaDetailViewModel, private val pageId: String) {
    suspend fun run() {
        try {
            // the returned flow is not collected here
            viewModel.pageRepository.fetchPage(pageId)
        } catch (e: Exception) {
            viewModel.errorHandler.handle(e)
        }
    }
}
