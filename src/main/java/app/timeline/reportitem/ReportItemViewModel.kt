/*
 * Sends a timeline item report on a coroutine through the interactor. It publishes the outcome as
 * live data that the screen can observe.
 */
package app.timeline.reportitem

import androidx.lifecycle.MutableLiveData
import app.features.TranslationViewModel
import app.repository2.StringProvider
import app.repository3.TimelineInteractor
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class ReportItemViewModel(val timelineInteractor: TimelineInteractor, private val coroutineCtx: CoroutineContext, translationsRepository: StringProvider) : TranslationViewModel(translationsRepository), CoroutineScope {
    /**
     * Adds this model's job to the injected context. Every launch therefore runs on that
     * dispatcher under the one job.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineCtx + job

    /**
     * Only the getter reads it, at launch time, so it is already set before any coroutine starts.
     */
    private var job: CompletableJob = Job()
    /**
     * Gets true only for a created report. A null response, a failed response or any other status
     * gives false.
     */
    val reportResult = MutableLiveData<Boolean>()

    fun reportPost(timeLineItemId: String, message: String, anonymously: Boolean) {
        // Each call starts its own coroutine, and postValue lets the result arrive from whichever
        // thread the dispatcher uses.
        launch {
            val postReportResult = timelineInteractor.reportPost(timeLineItemId, message, anonymously)
            // Only a successful response with status 201 counts as a created report
            reportResult.postValue(postReportResult != null && postReportResult.isSuccessful && postReportResult.raw().code == 201)
        }
    }

}
