package homepage

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.content.DispatchingObserver
import app.repository2.ContentRepository
import app.repository2.StringProvider
import app.widget.ui.WidgetEntry
import com.quaranix.messenger.android.io.persistence.data.TeaserSlide
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class HomepageViewModel(
    val homepageId: String?,
    val widgetRepository: ContentRepository,
    private val coroutineCtx: CoroutineContext,
    private val translationsRepository: StringProvider
) : ViewModel(), CoroutineScope {
    /**
     * Coroutines launched in this scope run on coroutineCtx and are cancelled together by
     * cancelling this job.
     */
    var job: CompletableJob = Job()

    override val coroutineContext: CoroutineContext
        get() = coroutineCtx + job

    val loading = MutableLiveData<Boolean>(false)
    val widgets = MediatorLiveData<List<WidgetEntry>>()
    val selectedAnswer = MediatorLiveData<Any?>()
    val teasers = MutableLiveData<List<TeaserSlide>>()
    private var removePages: (() -> Unit)? = null
    private var collectorStarted = false

    /** The texts the tab's error dialogs are built from. */
    val errors: StringProvider get() = translationsRepository

    /** Votes for a poll option (checked) and returns the poll widget as it then stands. */
    suspend fun updateSelectedAnswer(widgetId: String, optionId: String, singleChoice: Boolean) =
        widgetRepository.observeLiveData(widgetId, { widgetRepository.loadFileDetails(widgetId, optionId, singleChoice) }) {
            selectedAnswer.addSource(it, SubscriptionClickListener(this))
        }

    fun loadLandingPage(forceRefresh: Boolean) {
        // With no homepageId, no widget source is registered and widgets keeps no value.
        homepageId?.let {
            val pages = widgetRepository.observeFiles(it, "landing-page", "landing-page", forceRefresh, "").asLiveData()
            removePages?.invoke()
            widgets.addSource(pages, DispatchingObserver(this, pages))
            removePages = { widgets.removeSource(pages) }
        }
        // viewModelScope runs on the main thread, which addSource requires, and is cancelled when
        // the view model is cleared.
        // The collector only adds a source and returns, so it is started once, not on every load.
        if (!collectorStarted) {
            collectorStarted = true
            viewModelScope.launch { SelectedAnswerCollector(this@HomepageViewModel).collect(MutableLiveData()) }
        }
        // The hero teasers above the widgets are read with the page.
        viewModelScope.launch { loadHeroTeaserCoroutine(this@HomepageViewModel) }
    }
}
