/*
 * Opens a timeline item from a URL, fetching it with the current user id on
 * navigator.apiScheduler. A BLOG item opens the feed news screen, and any other successful item
 * opens timeline details. A null or failed response shows a no-permission toast, and exceptions go
 * to errorHandler.
 */
package app.features

import app.input.ClipboardHelper
import app.model.News
import com.quaranix.messenger.android.io.model.receive.TimelineItemResponse
import com.quaranix.messenger.android.io.model.receive.TimelineItemType
import com.quaranix.reisser.engage.android.R
import kotlinx.coroutines.withContext

class TimelineUrlHandler(
    private val navigator: UrlNavigator,
    private val url: String?
) {
    suspend fun goToTimelineDetailsFromUrl() {
        try {
            val response = withContext(navigator.apiScheduler) {
                // The id is the text after the last slash, so "a/b/abc" gives "abc". A url without
                // a slash is used whole, since lastIndexOf returns -1, and a null or empty url
                // gives "".
                val itemId = if (url.isNullOrEmpty()) "" else url.substring(url.lastIndexOf("/") + 1)
                navigator.timelineInteractor.getTimelineItem(
                    itemId,
                    navigator.sharedPrefsStorage.getCurrentUserId()
                )
            }

            // Comparing with true sends a null response to the toast branch.
            if (response?.isSuccessful == true) {
                val timelineItem = response.body() as TimelineItemResponse?
                if (timelineItem?.itemType == TimelineItemType.BLOG) {
                    val articleParams = timelineItem.data?.article?.articleTarget?.params
                    // Missing article params become empty strings, so navigation still happens
                    // with blank ids.
                    val newsId = articleParams?.id ?: ""
                    val appId = articleParams?.appId ?: ""
                    val authorId = articleParams?.senderId ?: ""

                    navigator.navigator.openFeedNews(
                        News(
                            id = newsId,
                            appId = appId,
                            senderId = authorId
                        )
                    )
                } else {
                    // This recomputes the same id as above because the earlier one is scoped to
                    // the withContext block.
                    val itemId = if (url.isNullOrEmpty()) "" else url.substring(url.lastIndexOf("/") + 1)
                    navigator.navigator.openTimelineDetails(itemId)
                }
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
