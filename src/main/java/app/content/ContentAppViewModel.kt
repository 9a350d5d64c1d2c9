package app.content

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.channel.store.SessionPrefs
import app.features.TranslationViewModel
import app.features.UiModel
import app.repository2.ContentRepository
import app.repository2.StringProvider
import app.repository3.AppsRepository
import app.widget.ui.WidgetEntry
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

class ContentAppViewModel(
    val appId:               String?,
    val widgetRepository:         ContentRepository,
    translationsRepository :     StringProvider,
    val sharedPrefsStorage:              SessionPrefs,
    val appsRepository:           AppsRepository,
    private val coroutineCtx:     CoroutineContext,
) : TranslationViewModel(translationsRepository), CoroutineScope {

    /**
     * Cancelling this job cancels every coroutine launched through this scope.
     */
    private var job: CompletableJob = Job()
    /**
     * The context is rebuilt on each access, but it always pairs the given context with the same
     * job.
     */
    override val coroutineContext get() = coroutineCtx + job

    override fun onCleared() {
        job.cancel()
        super.onCleared()
    }

    val loading           = MutableLiveData(false)
    val widgets           = MutableLiveData<List<WidgetEntry>>()
    val uiModel           = MediatorLiveData<UiModel>()
    val toastMessage      = MediatorLiveData<String>()

    /** The texts the tab's error dialogs are built from. */
    val errors: StringProvider get() = translations

    /** Reads the app's widgets into [widgets]; forceRefresh skips the cached layout. */
    fun loadWidgets(forceRefresh: Boolean) = refreshContentAppWidgets(forceRefresh)

    /** Runs a poll vote change and hands back the poll widget as it then stands. */
    val widgetUpdater = PollWidgetUpdater(widgetRepository)

    /** Votes for a poll option; for a single-choice poll the earlier vote is taken back first. */
    suspend fun voteForOption(widgetId: String, optionId: String, singleChoice: Boolean) =
        widgetRepository.loadFileDetails(widgetId, optionId, singleChoice)

    /** Takes back the vote [answerId] for a poll option; without a vote there is nothing to take back. */
    suspend fun deleteVote(widgetId: String, optionId: String, answerId: String?) {
        widgetRepository.loadFolderContent(widgetId, optionId, answerId ?: return, true)
    }

    /** Reloads the widgets after a vote was refused (the poll was closed meanwhile). */
    fun refreshPoll() = refreshContentAppWidgets(true)

    //Returns the stored content language if it differs from the app's default language
    //and the content app offers a translation for it, otherwise null.
    suspend fun getLanguageForContentApp(): String? {

        val contentLanguage = sharedPrefsStorage.getContentLanguage()
        // A null appId or an app not found in the DAO gives null, so the default content is
        // requested.
        val response = appId?.let {
            appsRepository.appsDao.getApp(it)
        } ?: return null

        // Content in the app's default language needs no translation, so null is returned.
        if (response.defaultLanguage == null || response.defaultLanguage == contentLanguage)
            return null

        val translatedContentLanguages = response.settings?.translatedContent
        // A language is returned only if the app lists it among its translated content languages.
        if (contentLanguage == null || translatedContentLanguages == null || contentLanguage !in translatedContentLanguages)
            return null

        return contentLanguage
    }

    /** A message for the tab to show once, and the message text the tab shows. */
    @JvmField val messageEvents = MutableLiveData<MessageEvent>()
    @JvmField val messageText = MutableLiveData<String>()

    data class MessageEvent(val message: String)

    data class ContentAppUiModel(
        val emptyWidgetsMessage: String
    ) : UiModel
}
