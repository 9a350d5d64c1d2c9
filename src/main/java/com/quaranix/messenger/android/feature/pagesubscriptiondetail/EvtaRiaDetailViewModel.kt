/*
 * Exposes one page, found by id or slug, as LiveData from the repository and starts a fetch of it
 * at construction. It derives the subscription status and the auto-subscribed flag from that page.
 * Its coroutines run on the database dispatcher under a supervisor job that onCleared cancels.
 */
package com.quaranix.messenger.android.feature.pagesubscriptiondetail

import androidx.lifecycle.asLiveData
import app.livedata.Transformations
import app.repository3.NewsRepository
import app.repository3.PageRepository
import com.quaranix.messenger.android.io.model.send.AnalyticsEventType
import com.quaranix.reisser.engage.android.R
import io.reactivex.Scheduler
import app.error.ErrorHandler
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.features.FeatureFlags
import app.features.TranslationViewModel
import kotlin.coroutines.CoroutineContext
import app.repository2.AnalyticsEventRepository
import app.repository2.StringProvider

class EvtaRiaDetailViewModel(
    pageIdOrSlug: String,
    mainScheduler: Scheduler,
    val errorHandler: ErrorHandler,
    val pageRepository: PageRepository,
    val newsRepository: NewsRepository,
    val analyticsEventRepository: AnalyticsEventRepository,
    val dbDispatcher: CoroutineContext,
    val featureManager: FeatureFlags,
    translationsRepository: StringProvider
): TranslationViewModel(translationsRepository), CoroutineScope {

    /**
     * Built on each read, so every launch uses whatever job coroutineJob holds at that moment.
     */
    override val coroutineContext: CoroutineContext
        get() = dbDispatcher + coroutineJob

    enum class EvtaRiaStatus {
        SUBSCRIBED, AUTO_SUBSCRIBED, NOT_SUBSCRIBED
    }

    /**
     * Must stay above the init block, because initializers run in order and the launch there reads
     * this job.
     */
    var coroutineJob: CompletableJob = SupervisorJob()

    /**
     * The flow is collected only while the LiveData has active observers. The maps below must stay
     * after this line, or they would be given null.
     */
    val pageLiveData = pageRepository
        .getPage(pageIdOrSlug)
        .asLiveData()

    init { launch { pageRepository.fetchPage(pageIdOrSlug) } }

    val subscriptionStatusLiveData = Transformations.map(pageLiveData) {
        it.data.getSubscriptionStatus()
    }

    val isAutoSubscribedLiveData = Transformations.map(pageLiveData) {
        // No data yet counts as not auto-subscribed.
        it.data?.isAutoSubscribed == true
    }

    val unsubscribeLabel = translate(R.string.page_unsubscribe_button)

    val autoSubscribedLabel = translate(R.string.page_auto_subscribed_button)

    val subscribeLabel = translate(R.string.page_subscribe_button)

    fun getPublicityLabel(isPublic: Boolean) = if (isPublic) {
        translate(R.string.page_public)
    } else {
        translate(R.string.page_private)
    }

    fun trackPageAsVisited() {
        // With the integration off, nothing is launched. Otherwise the id is read when the
        // coroutine runs, and nothing is tracked if no page has loaded.
        if (!featureManager.isIntegrationEnabled()) return

        launch {
            pageLiveData.value?.data?.id?.let {
                analyticsEventRepository.trackEvent(it, AnalyticsEventType.PAGE)
            }
        }
    }

    /**
     * The page header has shown a loaded page: the visit is tracked.
     */
    fun onPageLoaded() = trackPageAsVisited()

    override fun onCleared() {
        super.onCleared()
        coroutineJob.cancel()
    }
}
