/*
 * Fetches one page by id, adds the current user's subscription state, stores the result locally
 * and then emits the raw response. The fetch runs inside retryWithBackoff, and any failure other
 * than cancellation goes to the repository's error handler. The shared collector gets the response
 * only after the page was handled, and it gets nothing when the page request fails.
 */
package app.repository3

import app.subscriptions.PageWithSubscriptionInfo
import app.sync.retryWithBackoff
import app.sync.unwrapBody
import com.quaranix.messenger.android.io.model.receive.PageItemResponse
import com.quaranix.messenger.android.io.model.receive.SubscriptionsResponse
import com.quaranix.messenger.android.io.persistence.data.Page
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.CancellationException
import retrofit2.Response

class PageFetchFlow(
    private val pageRepository: PageRepository,
    private val pageId: String
) : Flow<Response<PageItemResponse>> {

    override suspend fun collect(collector: FlowCollector<Response<PageItemResponse>>) {
        try {
            retryWithBackoff {
                PageFetchWithSubscriptions(pageRepository, pageId, collector).fetch()
            }
        } catch (e: Exception) {
            // cancellation ends the fetch silently, everything else is reported
            if (e !is CancellationException) pageRepository.errorHandler.handle(e)
        }
    }


    class PageFetchWithSubscriptions(
        private val pageRepository: PageRepository,
        private val pageId: String,
        private val collector: FlowCollector<Response<PageItemResponse>>
    ) {

        suspend fun fetch() {
            val pageResponse = pageRepository.api.getPage(pageId)

            // A failed page request returns without emitting, storing or reporting anything.
            if (pageResponse.isSuccessful.not()) {
                return
            }

            val page: PageItemResponse? = pageResponse.unwrapBody()

            val pageFromApi = page?.let {
                Page(
                    it.id,
                    it.slug,
                    it.typeName,
                    it.created,
                    it.displayNameInitials,
                    it.displayName,
                    it.color,
                    it.modified,
                    it.publishDate,
                    it.name,
                    it.description,
                    it.usedLanguage,
                    it.defaultLanguage,
                    it.published,
                    it.categories,
                    it.imageUrls,
                    it.visibility,
                    it.autoSubscribeType,
                    it.userSubscriptionsCount
                ).run {
                    val subsResponse = pageRepository.api.getSubscriptions(
                        userId = pageRepository.sharedPrefsStorage.getUserId(),
                        targetIds = listOf(this.id)
                    )
                    // A null senderId becomes an empty key, so entries without a sender can't
                    // match the page. When the subscription request fails, the map is null.
                    val subscriptions: Map<String, SubscriptionsResponse>? =
                        subsResponse.takeIf { response -> response.isSuccessful }
                            ?.body()
                            ?.associateBy { subscription -> subscription.senderId.orEmpty() }
                    // With a null map the page is not stored, although the response is still
                    // emitted below. Inside run, `it` is still the API item and `this` is the
                    // freshly built Page.
                    subscriptions?.let { subs ->
                        PageWithSubscriptionInfo(
                            it, subs[pageId] != null, subs[this.id]?.autoSubscribe ?: false
                        ).toPage()
                    }
                }
            }

            pageFromApi?.let {
                pageRepository.pageDao.insertIfAbsent(it)
            }

            // The response is emitted even when the body was null or the subscriptions could not
            // be loaded.
            collector.emit(pageResponse)
        }
    }
}
