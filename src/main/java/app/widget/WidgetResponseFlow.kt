/*
 * Walks the widgets in a Retrofit response body and, for each widget key, fetches or builds the
 * data that widget shows and stores it through the repository's DAOs with insert-if-absent calls.
 * Only then is the original response emitted, unchanged, to the collector. All fetches, DAOs and
 * the error handler come from the shared repository, and widgets are processed one at a time. As a
 * result, every storing step for this response has finished before the emit.
 */
package app.widget

import app.model.Widget
import com.quaranix.messenger.android.io.persistence.data.WidgetKey
import app.sync.unwrapBody
import com.quaranix.messenger.android.io.model.receive.FileDetailsResponse
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

class WidgetResponseFlow(
    private val response: Response<List<Widget>>,
    private val repository: WidgetRepositoryImpl
) {
    /**
     * Emits exactly once, after the loop. When the body is null, orEmpty yields an empty list, so
     * nothing is stored and the response is still passed through.
     */
    suspend fun collectWidgets(flowCollector: FlowCollector<Response<List<Widget>>>) {
        val widgets = response.body().orEmpty()
        widgets.forEach { widget ->
            when (widget.key) {
                WidgetKey.BLOG -> {
                    // Only IllegalStateException is caught in branches like this one, so a failing
                    // widget is reported and skipped while the loop moves on to the next. Any
                    // other exception, including cancellation, leaves the method before the emit.
                    try {
                        repository.latestBlogArticleDao.insertAllIfAbsent(
                            repository.fetchLatestBlogArticles(widget)
                        )
                    } catch (e: IllegalStateException) {
                        repository.errorHandler.handle(e)
                    }
                }
                WidgetKey.BLOGARTICLE -> {
                    try {
                        repository.latestBlogArticleDao.insertIfAbsent(
                            repository.fetchBlogArticleWidget(widget)
                        )
                    } catch (e: IllegalStateException) {
                        repository.errorHandler.handle(e)
                    }
                }
                WidgetKey.WIKI -> {
                    try {
                        repository.wikiArticleWidgetDao.insertAllIfAbsent(
                            repository.fetchLatestWikiArticles(widget)
                        )
                    } catch (e: IllegalStateException) {
                        repository.errorHandler.handle(e)
                    }
                }
                WidgetKey.WIKIARTICLE -> {
                    try {
                        // The fetch may return null, in which case nothing is inserted for this
                        // widget.
                        repository.fetchWikiArticleWidget(widget)?.let {
                            repository.wikiArticleWidgetDao.insertIfAbsent(it)
                        }
                    } catch (e: IllegalStateException) {
                        repository.errorHandler.handle(e)
                    }
                }
                WidgetKey.VIDEO -> {
                    try {
                        repository.videoPreviewDataDao.insertIfAbsent(
                            repository.fetchVideoPreview(widget)
                        )
                    } catch (e: IllegalStateException) {
                        repository.errorHandler.handle(e)
                    }
                }
                WidgetKey.DOWNLOADS -> {
                    // This branch has no try, so any exception from the fetch propagates out of
                    // the loop and the emit is not reached.
                    repository.fetchDownloadsWidget(widget)
                }
                WidgetKey.LATESTFILES -> {
                    try {
                        repository.latestFilesDao.insertIfAbsent(
                            repository.fetchLatestFilesWidget(widget)
                        )
                    } catch (e: IllegalStateException) {
                        repository.errorHandler.handle(e)
                    }
                }
                WidgetKey.USERPROFILE -> {
                    // Uses as rather than as?, unlike the SINGLEFILE and POLL branches, so
                    // settings of another type throw ClassCastException out of this method.
                    val settings = widget.settings as WidgetSettings.UserProfileWidgetSettings
                    settings.selectedUser.let { userId ->
                        val retrievedContactItem = repository.contactDao.findById(userId)
                        // The contact is only requested from the API when it is not stored locally
                        if (retrievedContactItem == null) {
                            // A local hit skips the network entirely. On a miss, a null body or a
                            // null toContact result stores nothing.
                            try {
                                repository.coyoApi.getContact(userId).body()?.toContact()
                                    ?.let { contactResponse ->
                                        repository.contactDao.insertIfAbsent(contactResponse)
                                    }
                            } catch (e: CancellationException) {
                                // Cancellation is rethrown before the general catch so the
                                // coroutine still stops instead of the error handler swallowing
                                // it.
                                throw e
                            } catch (e: Exception) {
                                repository.errorHandler.handle(e)
                            }
                        }
                    }
                }
                WidgetKey.SUGGESTEDBLOGARTICLES -> {
                    try {
                        repository.latestBlogArticleDao.insertAllIfAbsent(
                            repository.fetchRecommendedArticles(widget)
                        )
                    } catch (e: IllegalStateException) {
                        repository.errorHandler.handle(e)
                    }
                }
                WidgetKey.SINGLEFILE -> {
                    (widget.settings as? WidgetSettings.SingleFileWidgetSettings)?.let { settings ->
                        val widgetId = settings.fileId
                        val senderId = settings.senderId
                        val fdListResponse =
                            repository.coyoApi.getFileDetails(senderId, widgetId)
                        // An unsuccessful file details response stores nothing and reports no
                        // error. The sender lookup below is then never made.
                        if (fdListResponse.isSuccessful) {
                            fdListResponse.unwrapBody<FileDetailsResponse>()?.toFileDetails()
                                ?.let { fileDetails ->
                                    val sender =
                                        repository.coyoApi.getSenderById(senderId)
                                            .body()
                                    // A null sender body leaves both senderName and sender null in
                                    // the stored copy, while the file details themselves are still
                                    // saved.
                                    val fdListItem = fileDetails.copy(
                                        senderName = sender?.displayName,
                                        sender = sender
                                    )
                                    repository.fileDetailsDao.insertIfAbsent(fdListItem)
                                }
                        }
                    }
                }
                WidgetKey.POLL -> {
                    (widget.settings as? WidgetSettings.PollWidgetSettings)?.let {
                        // Answer rows come straight from the options in the widget's settings,
                        // each tied to the widget id. They are inserted before the votes and
                        // selected answers for the same id are fetched.
                        repository.pollAnswerDao.insertAllIfAbsent(
                            it.options.map { option ->
                                option.toPollAnswer(widget.id)
                            }
                        )
                        repository.fetchPollWidgetVotes(widget.id)
                        repository.fetchPollSelectedAnswers(widget.id)
                    }
                }
                else -> Unit
            }
        }
        // Widgets whose key falls to the else branch arrive here having done nothing.
        flowCollector.emit(response)
    }
}
