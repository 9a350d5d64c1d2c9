package app.widget

import androidx.lifecycle.LiveData
import app.persistence.dao.FileDao
import app.persistence.dao.ConversationDao
import app.persistence.dao.ContactDao
import app.persistence.dao.ItemRepository
import app.persistence.dao.ListRepository
import app.persistence.dao.WidgetDao
import app.persistence.dao.RoleDao
import retrofit2.Response
import app.persistence.dao.WikiArticleWidgetDao
import app.persistence.dao.ChannelMetaDao
import app.repository2.ContentRepository
import app.repository2.StringProvider
import app.repository2.Resource
import app.model.LatestBlogArticle
import app.model.LatestFiles
import app.model.VideoPreviewData
import app.model.Widget
import app.model.Contact
import app.widget.ui.WidgetUiModel
import app.widget.ui.WidgetEntry
import app.widget.ui.WidgetUiModel.BlogArticlesWidgetUiModel
import app.widget.ui.WidgetUiModel.BlogArticleWidgetUiModel
import app.widget.ui.WidgetUiModel.LatestFilesWidgetUiModel
import app.widget.ui.WidgetUiModel.LatestWikiArticlesWidgetUiModel
import app.widget.ui.WidgetUiModel.PollWidgetAnswerUiModel as PollWidgetUiModel
import app.widget.ui.WidgetUiModel.SingleFileWidgetUiModel
import app.widget.ui.WidgetUiModel.UserProfileWidgetUiModel
import app.widget.ui.WidgetUiModel.VideoWidgetUiModel
import app.widget.ui.WidgetUiModel.WikiArticleWidgetUiModel
import app.error.ErrorHandler
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.LinkPreviewsPostRequest
import com.quaranix.messenger.android.io.model.receive.LatestBlogArticleResponse
import com.quaranix.messenger.android.io.model.receive.WikiArticleWidgetDataResponse
import com.quaranix.messenger.android.io.model.receive.HeroTeaserResponse
import com.quaranix.messenger.android.io.model.send.LatestBlogArticleListRequest
import com.quaranix.messenger.android.io.model.send.PollVotesSelectedAnswerRequest
import com.quaranix.messenger.android.io.network.exceptions.PollClosedException
import com.quaranix.messenger.android.io.network.UnsuccessfulRequestException
import com.quaranix.messenger.android.io.persistence.data.FileDetails
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings
import com.quaranix.messenger.android.io.persistence.data.WikiArticleWidget
import com.quaranix.reisser.engage.android.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.emitAll
import kotlin.coroutines.CoroutineContext

/**
 * Keeps the widgets of a parent cached in local DAOs, fetches each widget's type-specific content
 * from the API during a refresh, and rebuilds UI entries from the cache. It also handles poll
 * voting. The ContentRepository overrides forward to the WidgetRepository methods, and the class
 * serves as its own CoroutineScope.
 */
class WidgetRepositoryImpl(
    private val coyoApiInterface: CoyoApiInterface,
    val errorHandler: ErrorHandler,
    val widgetDao: RoleDao,

    val latestBlogArticleDao: ListRepository,
    val latestFilesDao: ItemRepository,

    val wikiArticleWidgetDao: WikiArticleWidgetDao,
    val videoPreviewDataDao: ChannelMetaDao,
    private val coroutineCtx: CoroutineContext,
    val contactDao: ContactDao,
    private val translationsRepository: StringProvider,
    val fileDetailsDao: FileDao,
    val pollAnswerDao: ConversationDao
) : ContentRepository,
  WidgetRepository,
  CoroutineScope {

    // The API under the name the widget flows use.
    internal val coyoApi: CoyoApiInterface get() = coyoApiInterface

    // ContentRepository's names for the same work; its filter (the layout's language) is empty
    // when there is none.
    override fun observeFiles(id: String, type: String, sortOrder: String, forceRefresh: Boolean, filter: String) =
        refreshWidgets(id, type, sortOrder, forceRefresh, filter.ifEmpty { null })

    /**
     * Forwards to deleteSelectedAnswer as follows: id becomes the widget id, type becomes the vote
     * id, query becomes the selected answer id and forceRefresh becomes refreshVotes. Because
     * query is non-null here, the early null return in deleteSelectedAnswer is never taken from
     * this path.
     */
    override suspend fun loadFolderContent(id: String, type: String, query: String, forceRefresh: Boolean) =
        deleteSelectedAnswer(id, type, query, forceRefresh)

    /**
     * Forwards to updateSelectedAnswer: type becomes the selected vote id and force becomes the
     * single-choice flag.
     */
    override suspend fun loadFileDetails(id: String, type: String, force: Boolean) = updateSelectedAnswer(id, type, force)

    /**
     * Forwards to updatePollSelection: block is the vote action to run, and observer receives the
     * localized "poll closed" message if that action reports a closed poll.
     */
    override suspend fun observeLiveData(
        id: String,
        block: suspend () -> Unit,
        observer: suspend (LiveData<String>) -> Unit
    ): WidgetEntry = updatePollSelection(id, block, observer)

    /**
     * When fetchHeroTeaser yields null, callers get a response built with null in place of an
     * exception or a null result.
     */
    override suspend fun getHeroTeaser(id: String): HeroTeaserResponse = fetchHeroTeaser(id) ?: HeroTeaserResponse(null)

    override suspend fun fetchHeroTeaser(teaserId: String): HeroTeaserResponse? {
        val teaserResponse = coyoApiInterface.getHeroTeaser(teaserId)
        // The second takeIf applies to the whole nullable chain. The result is therefore null when
        // the request failed, even if a body was parsed, and also null when the body's topic is
        // null.
        return teaserResponse.body()?.takeIf { it.topic != null }.takeIf { teaserResponse.isSuccessful }
    }

    // Cached widgets of the given parent, as UI entries
    private fun loadWidgets(parentId: String): Flow<List<WidgetEntry>> {
        // Each collection subscribes anew to the DAO's widget stream. Each emitted list is turned
        // into entries by prepareWidgetUiModel, which reads type-specific content from the other
        // DAOs. refreshWidgets takes first() of this stream to get a one-off snapshot.
        return flow {
            emitAll(widgetDao.observeWidgets(parentId).map { widgets -> widgets.map { prepareWidgetUiModel(it) } })
        }
    }

    override suspend fun getWidget(widgetId: String): WidgetEntry = prepareWidgetUiModel(widgetDao.getWidget(widgetId))

    override suspend fun updatePollSelection(
        widgetId: String,
        selectedAnswer: suspend () -> Unit,
        onError: suspend (LiveData<String>) -> Unit
    ): WidgetEntry {
        // Only PollClosedException is caught here; any other exception from the action propagates
        // and no widget is returned.
        var pollClosed = false
        try {
            selectedAnswer()
        } catch (e: PollClosedException) {
            pollClosed = true
            val errorMessage = translationsRepository.getLiveString(R.string.widget_poll_error_closed_no_votes)
            onError(errorMessage)
        }
        // The widget is read back from the cache after the action, so the returned entry reflects
        // whatever vote and selection rows the action wrote.
        val wdt = getWidget(widgetId)
        return wdt.also {
            if (pollClosed) {
                // frozen is set on the settings of this returned entry only; nothing here writes
                // it back to widgetDao.
                it.settings.let { settings ->
                    if (settings is WidgetSettings.PollWidgetSettings) {
                        settings.frozen = true
                    }
                }
            }
        }
    }

    override fun refreshWidgets(
        parentId: String,
        typeName: String,
        parentType: String,
        forceRefresh: Boolean,
        lastUpdated: String?
    ): Flow<Resource<List<WidgetEntry>>> {
        // The first Loading carries no data. After that the cached snapshot decides the path: the
        // network is used only when forceRefresh is set or the cache is empty. Otherwise the cache
        // is streamed as Success without any request.
        return flow {
            emit(Resource.Loading())
            val cachedWidgets = loadWidgets(parentId).first()
            if (forceRefresh || cachedWidgets.isEmpty()) {
                emit(Resource.Loading(cachedWidgets))
                flow<Response<List<Widget>>> {
                    // fetchWidgets receives this inner flow's collector together with the
                    // repository as scope. Each Response it emits is handled by the collect block
                    // below.
                    fetchWidgets(this, this@WidgetRepositoryImpl, lastUpdated, typeName, parentId, parentType)
                }.collect { response ->
                    if (response.isSuccessful) {
                        flow {
                            // A missing body is treated as an empty list, so nothing is stored and
                            // the cache is observed as it stands.
                            val widgets = response.body().orEmpty()
                            widgets.forEach { wdt ->
                                when (wdt.key) {
                                    // The fetch helpers throw IllegalStateException on an
                                    // unsuccessful response or a null body. One failing widget
                                    // therefore aborts the whole loop before
                                    // widgetDao.insertAllIfAbsent, no widgets from this response
                                    // are stored, and the exception reaches the collector of the
                                    // returned flow.
                                    Widget.Type.ACTUAL_NEWS -> latestBlogArticleDao.insertAllIfAbsent(fetchLatestBlogArticles(wdt))
                                    Widget.Type.BLOG_ARTICLE -> latestBlogArticleDao.insert(fetchBlogArticleWidget(wdt))
                                    Widget.Type.WIKI_ARTICLE -> wikiArticleWidgetDao.insert(fetchWikiArticleWidget(wdt))
                                    Widget.Type.LATEST_WIKI_ARTICLES -> wikiArticleWidgetDao.insertAllIfAbsent(fetchLatestWikiArticles(wdt))
                                    Widget.Type.VIDEO -> videoPreviewDataDao.insert(fetchVideoPreview(wdt))
                                    Widget.Type.LATEST_FILES -> latestFilesDao.insertIfAbsent(fetchLatestFilesWidget(wdt))
                                    // Nothing is inserted here. fetchDownloadsWidget replaces the
                                    // file list inside wdt.settings, and that same widget object
                                    // is later passed to widgetDao.insertAllIfAbsent.
                                    Widget.Type.DOWNLOADS -> fetchDownloadsWidget(wdt)
                                    Widget.Type.RECOMMENDED -> latestBlogArticleDao.insertAll(fetchRecommendedArticles(wdt))
                                    Widget.Type.POLL -> {
                                        // The options are stored first, so the votes and selections have rows to update.
                                        (wdt.settings as? WidgetSettings.PollWidgetSettings)?.let { poll ->
                                            pollAnswerDao.insertAllIfAbsent(poll.options.map { it.toPollAnswer(wdt.id) })
                                        }
                                        // Votes are fetched before selections; both update the
                                        // option rows inserted just above and silently skip failed
                                        // responses.
                                        fetchPollWidgetVotes(wdt.id)
                                        fetchPollSelectedAnswers(wdt.id)
                                    }
                                    else -> Unit
                                }
                            }
                            // Widget rows are written only after all their content rows, so an
                            // entry built from the observed cache finds its content already
                            // present.
                            widgetDao.insertAllIfAbsent(widgets)
                            // A single Unit marks the end of the storage work, which runs on
                            // Dispatchers.IO because of flowOn. On receiving it, the collector
                            // switches to observing the cache as Success.
                            emit(Unit)
                        }.flowOn(Dispatchers.IO).collect {
                            emitAll(loadWidgets(parentId).map { Resource.Success(it) })
                        }
                    } else {
                        // The error handler gets a fixed exception rather than the response.
                        // Cached entries are then streamed as Error along with the HTTP message.
                        errorHandler.handle(UnsuccessfulRequestException)
                        emitAll(loadWidgets(parentId).map { Resource.Error(response.message(), it) })
                    }
                }
            } else {
                emitAll(loadWidgets(parentId).map { Resource.Success(it) })
            }
        }
    }

    /**
     * The cast throws ClassCastException if the settings are of another type. A null articleId is
     * sent as an empty string.
     */
    internal suspend fun fetchWikiArticleWidget(wdt: Widget): WikiArticleWidget {
        val response = coyoApiInterface.getWikiArticleForWidget(
            (wdt.settings as WidgetSettings.WikiArticleWidgetSettings).articleId.orEmpty()
        )
        return response.takeIf { it.isSuccessful }?.body()?.toWikiArticleWidget(wdt.id)
            ?: throw IllegalStateException()
    }

    /**
     * Requests page 0 sorted by publish date descending, with articleCount as the size. Each item
     * of the page content is tied to this widget's id.
     */
    internal suspend fun fetchRecommendedArticles(wdt: Widget): List<LatestBlogArticle> {
        val response = coyoApiInterface.getRecommendedBlogArticles(
            (wdt.settings as WidgetSettings.RecommendedArticleWidgetSettings).articleCount,
            0,
            "publishDate,DESC"
        )
        return response.takeIf { it.isSuccessful }?.body()?.let {
            it.content.map { dto -> dto.toLatestBlogArticle(wdt.id) }
        } ?: throw IllegalStateException()
    }

    /**
     * Returns nothing and does not throw. On an unsuccessful response or a null body the settings
     * are left unchanged.
     */
    internal suspend fun fetchDownloadsWidget(wdt: Widget) {
        val response = coyoApiInterface.getDownloadFiles(wdt.id)
        response.takeIf { it.isSuccessful }?.body()?.let {
            val settings = wdt.settings as WidgetSettings.DownloadsWidgetSettings
            // For an item with a non-blank title and an existing entry of the same id, the result
            // is the item with that entry's name. Every other item is kept as received. The list
            // is sorted by title, ignoring case, with a null title treated as empty: titles
            // "beta", null and "Alpha" come out as null, "Alpha", "beta".
            settings.files = it.accessibleFiles.map { item ->
                item.takeIf { !item.title.isNullOrBlank() }?.let {
                    settings.files?.find { attachment -> attachment.id == item.id }?.let { download ->
                        item.copy(name = download.name)
                    }
                } ?: item
            }.sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { attachment -> attachment.title.orEmpty() })
        }
    }

    internal suspend fun fetchBlogArticleWidget(wdt: Widget): LatestBlogArticle {
        val response = coyoApiInterface.getBlogArticleForWidget(
            (wdt.settings as WidgetSettings.BlogArticleWidgetSettings).articleId.orEmpty()
        )
        return response.takeIf { it.isSuccessful }?.body()?.toLatestBlogArticle(wdt.id)
            ?: throw IllegalStateException()
    }

    internal suspend fun fetchLatestBlogArticles(wdt: Widget): List<LatestBlogArticle> {
        // A null or empty app list becomes an empty id list in the request.
        val articlesId = (wdt.settings as WidgetSettings.LatestBlogArticleWidgetSettings).apps
            ?.takeIf { it.isNotEmpty() }?.map { app -> app.id } ?: emptyList()

        val response = coyoApiInterface.getLatestBlogArticles(LatestBlogArticleListRequest(
            articlesId,
            (wdt.settings as WidgetSettings.LatestBlogArticleWidgetSettings).articleCount,
            (wdt.settings as WidgetSettings.LatestBlogArticleWidgetSettings).sourceSelection,

            (wdt.settings as WidgetSettings.LatestBlogArticleWidgetSettings).onlySubscribed,
            (wdt.settings as WidgetSettings.LatestBlogArticleWidgetSettings).onlyAutoSubscribed,
            (wdt.settings as WidgetSettings.LatestBlogArticleWidgetSettings).hashtagLabels
        ))

        return response.takeIf { it.isSuccessful }?.body()?.let { body ->
            body.map { obj: LatestBlogArticleResponse -> obj.toLatestBlogArticle(wdt.id) }
        } ?: throw IllegalStateException()
    }

    internal suspend fun fetchLatestFilesWidget(wdt: Widget): LatestFiles {
        val response = coyoApiInterface.getLatestFiles(
            (wdt.settings as WidgetSettings.LatestFilesWidgetSettings).app?.id,
            (wdt.settings as WidgetSettings.LatestFilesWidgetSettings).filesCount
        )

        val receiveLatestFiles = response.takeIf { it.isSuccessful }?.body()?.toLatestFiles(wdt.id)
            ?: throw IllegalStateException()

        // Authors are looked up only when the app's showAuthors setting is true and at least one
        // file exists. A null senderId is sent as an empty string.
        if (receiveLatestFiles.app?.settings?.showAuthors == true && !receiveLatestFiles.files.isNullOrEmpty()) {
            val senderId = receiveLatestFiles.app.senderId.orEmpty()
            val fileIds = receiveLatestFiles.files.map { files -> files.id }

            // This response shadows the outer one. Its failure throws, while a success whose body
            // lacks a file id leaves that file's authorName null.
            val response = coyoApiInterface.getAuthors(senderId, receiveLatestFiles.appId, fileIds)
            if (!response.isSuccessful)
                throw IllegalStateException()

            receiveLatestFiles.files.forEach { file ->
                file.authorName = response.body()?.get(file.id)?.displayName
            }
        }

        return receiveLatestFiles
    }

    internal suspend fun fetchVideoPreview(wdt: Widget): VideoPreviewData {
        val link = (wdt.settings as WidgetSettings.VideoWidgetSettings).url
        // A null URL is sent as a one-element list holding an empty string.
        val response = coyoApiInterface.generateLinkPreviews(LinkPreviewsPostRequest(listOf(link ?: "")))

        return response.takeIf { it.isSuccessful }?.body()?.let { preview ->
            if (preview.any())
                // Only the first preview's thumbnail is used. An empty preview list yields the
                // shared EMPTY value, which is not tied to this widget's id.
                VideoPreviewData(wdt.id, preview[0].thumbnailUrl)
            else VideoPreviewData.EMPTY
        } ?: throw IllegalStateException()
    }

    internal suspend fun fetchLatestWikiArticles(wdt: Widget): List<WikiArticleWidget> {
        val response = coyoApiInterface.getLatestWikiArticles(
            (wdt.settings as WidgetSettings.LatestWikiArticlesWidgetSettings).appId,
            (wdt.settings as WidgetSettings.LatestWikiArticlesWidgetSettings).articleCount
        )

        // Each returned article is stored under this widget's id. A failed request throws, as in
        // the other fetch helpers.
        return response.takeIf { it.isSuccessful }?.body()?.let { body ->
            body.map { obj: WikiArticleWidgetDataResponse -> obj.toWikiArticleWidget(wdt.id) }
        } ?: throw IllegalStateException()
    }

    internal suspend fun fetchPollWidgetVotes(widgetId: String) {
        val response = coyoApiInterface.getPollWidgetVotes(widgetId)
        response.takeIf { it.isSuccessful }?.body()?.forEach {
            // Sets each option's stored count to the server's count. Options missing from the body
            // keep their previous count.
            pollAnswerDao.updateStatus(widgetId, it.optionId, it.count)
        }
    }

    override suspend fun updateSelectedAnswer(widgetId: String, selectedVoteId: String, singleChoice: Boolean) {
        if (singleChoice) {
            // For single choice, the option currently marked as answered is deselected first,
            // without refreshing votes, and only if it holds a selection id. If that deselection
            // throws PollClosedException, the new vote is never posted.
            val item = pollAnswerDao.getItem(widgetId, true)
            item?.voteId?.let { selectedAnswerId ->
                deleteSelectedAnswer(widgetId, item.optionId, selectedAnswerId, false)
            }
        }

        val selectedAnswerResponse =
            coyoApiInterface.updatePollWidgetSelectedAnswers(widgetId, PollVotesSelectedAnswerRequest(selectedVoteId))

        if (selectedAnswerResponse.isSuccessful) {
            val apiBody = selectedAnswerResponse.body()
            val selectedId = apiBody?.id
            // The server's id for the new selection is stored with the option, so a later
            // deleteSelectedAnswer can send it.
            pollAnswerDao.updateItem(widgetId, selectedVoteId, answer = true, selectedId)

            // update counts
            fetchPollWidgetVotes(widgetId)
        } else {
            // Status 400 is reported as a closed poll. Any other unsuccessful status is ignored
            // and the cache is left unchanged.
            if (selectedAnswerResponse.code() == 400) {
                throw PollClosedException()
            }
        }
    }

    override suspend fun deleteSelectedAnswer(
        widgetId: String,
        voteId: String,
        selectedAnswerId: String?,
        refreshVotes: Boolean
    ) {
        // Without a server selection id there is nothing to delete, so the cache is left as is.
        if (selectedAnswerId == null) return

        val deleteSelectedAnswersResponse =
            coyoApiInterface.deletePollWidgetSelectedAnswers(widgetId, selectedAnswerId)

        if (deleteSelectedAnswersResponse.isSuccessful) {
            pollAnswerDao.updateItem(widgetId, voteId, answer = false, null)
            // The option's count is set to 0 locally. When called from updateSelectedAnswer with
            // refreshVotes false, the 0 stays until the vote fetch after the new selection
            // overwrites it. For example, 5 becomes 0, then becomes the server's new count.
            pollAnswerDao.updateStatus(widgetId, voteId, 0)
        } else {
            if (deleteSelectedAnswersResponse.code() == 400) {
                throw PollClosedException()
            }
            // Any other failure returns without touching the cache and without refreshing votes.
            return
        }

        if (refreshVotes) {
            fetchPollWidgetVotes(widgetId)
        }
    }

    internal suspend fun fetchPollSelectedAnswers(widgetId: String) {
        val selectedAnswerResponse = coyoApiInterface.getPollWidgetSelectedAnswers(widgetId)
        // Marks each returned option as answered, with its selection id. Options not in the body
        // are not cleared here.
        selectedAnswerResponse.takeIf { it.isSuccessful }?.body()?.forEach { item ->
            pollAnswerDao.updateItem(widgetId, item.optionId, answer = true, item.id)
        }
    }

    /**
     * The cast throws if the settings are of another type. If the selected contact is not cached,
     * the content is null. The field labels are passed as localized LiveData strings.
     */
    suspend fun getUserProfileSettings(wdt: Widget): WidgetUiModel? =
        (wdt.settings as WidgetSettings.UserProfileWidgetSettings).selectedUser.let {
            contactDao.getContact(it)?.let { contact: Contact ->
                UserProfileWidgetUiModel(
                    contact.id,
                    contact.displayName,
                    contact.email,
                    contact.mobile,
                    contact.jobTitle,
                    contact.department,
                    contact.avatar,
                    contact.color,
                    contact.displayNameInitials,
                    translationsRepository.getLiveString(R.string.contact_email),
                    translationsRepository.getLiveString(R.string.contact_phone),
                    translationsRepository.getLiveString(R.string.contact_department),
                    contact.externalWorkspaceMember
                )
            }
        }

    /**
     * Builds content from cache only, with no network calls. Types without a branch, including
     * DOWNLOADS, get null content; their data travels in the settings.
     */
    suspend fun getWidgetContent(wdt: Widget): WidgetUiModel? =
        when (wdt.key) {
            Widget.Type.ACTUAL_NEWS -> BlogArticlesWidgetUiModel(latestBlogArticleDao.findAll(wdt.id))
            Widget.Type.BLOG_ARTICLE -> BlogArticleWidgetUiModel(latestBlogArticleDao.find(wdt.id))
            Widget.Type.WIKI_ARTICLE -> WikiArticleWidgetUiModel(wikiArticleWidgetDao.get(wdt.id))
            Widget.Type.LATEST_WIKI_ARTICLES -> LatestWikiArticlesWidgetUiModel(wikiArticleWidgetDao.getAll(wdt.id))
            // Null when no preview row exists for this widget.
            Widget.Type.VIDEO -> videoPreviewDataDao.get(wdt.id)?.let { VideoWidgetUiModel(it.thumbnailUrl) }
            Widget.Type.LATEST_FILES -> LatestFilesWidgetUiModel(latestFilesDao.findCacheFile(wdt.id))
            Widget.Type.USER_PROFILE -> getUserProfileSettings(wdt)
            // Content is produced only when the settings are SingleFileWidgetSettings and matching
            // file details are cached; otherwise it is null.
            Widget.Type.FILE -> {
                var fileDetails: FileDetails? = null
                val settings = wdt.settings
                if (settings is WidgetSettings.SingleFileWidgetSettings) {
                    fileDetails = fileDetailsDao.findFileDetails(settings.fileId, settings.senderId)
                }
                fileDetails?.let { details ->
                    SingleFileWidgetUiModel(
                        details.id,
                        details.parentId,
                        details.displayName,
                        details.contentType,
                        details.modified,
                        details.authorName,
                        details.sender?.toSender()
                    )
                }
            }
            // Uses the same DAO rows and model as ACTUAL_NEWS, because recommended articles were
            // stored through latestBlogArticleDao.
            Widget.Type.RECOMMENDED -> BlogArticlesWidgetUiModel(latestBlogArticleDao.findAll(wdt.id))
            Widget.Type.POLL -> {
                val totalVotes = pollAnswerDao.countVotes(wdt.id)
                val answers = pollAnswerDao.getAnswers(wdt.id)
                val maxAnswers = (wdt.settings as WidgetSettings.PollWidgetSettings).maxAnswers
                // The flag is true when the count of selected answers equals maxAnswers. For
                // example, with maxAnswers 2 and two options selected it is true, while with one
                // option selected it is false.
                PollWidgetUiModel(totalVotes, maxAnswers == pollAnswerDao.countSelectedAnswers(wdt.id, true), answers)
            }
            else -> null
        }

    /**
     * Copies the widget's own fields and attaches the cached content, which may be null.
     */
    suspend fun prepareWidgetUiModel(wdt: Widget): WidgetEntry {
        val content = getWidgetContent(wdt)
        return WidgetEntry(
            wdt.id,
            wdt.parentId,
            wdt.key,
            wdt.slot,
            wdt.priority,
            wdt.settings,
            content
        )
    }


    /**
     * With a SupervisorJob, a failing child coroutine does not cancel this scope or its sibling
     * coroutines. The same job instance is combined with the given context on every access.
     */
    private val supervisorJob = SupervisorJob()

    override val coroutineContext: CoroutineContext
        get() = coroutineCtx + supervisorJob
}
