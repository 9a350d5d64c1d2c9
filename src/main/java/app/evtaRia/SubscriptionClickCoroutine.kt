/*
 * Toggles the loaded page's subscription and then refreshes the news DAO. If the toggle throws,
 * the refresh is skipped, and any Exception goes to the view model's error handler.
 */
package app.evtaRia

import com.quaranix.messenger.android.feature.pagesubscriptiondetail.EvtaRiaDetailViewModel
import com.quaranix.messenger.android.io.persistence.data.Page

internal class SubscriptionClickCoroutine(private val viewModel: EvtaRiaDetailViewModel) {
    suspend fun run() = try {
        // If no page is loaded yet, Page.EMPTY is toggled instead.
        viewModel.pageRepository.toggleSubscription(viewModel.pageLiveData.value?.data ?: Page.EMPTY)
        viewModel.newsRepository.newsDao.refresh()
    } catch (e: Exception) {
        viewModel.errorHandler.handle(e)
    }
}
