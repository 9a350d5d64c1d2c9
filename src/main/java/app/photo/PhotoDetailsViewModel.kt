/*
 * View model for the photo detail screen that also serves as a coroutine scope. It runs work on
 * the injected context and exposes share events and translated error and loading texts.
 */
package app.photo

import com.quaranix.reisser.engage.android.R

import app.repository2.StringProvider
import app.image.AvatarImageLoader
import app.common2.TrackedLiveData
import app.features.TranslationViewModel

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

import kotlin.coroutines.CoroutineContext

class PhotoDetailsViewModel(
        val imageLoader: AvatarImageLoader,
        private val coroutineCtx: CoroutineContext,
        translationsRepository: StringProvider) : TranslationViewModel(translationsRepository), CoroutineScope {
    /**
     * Coroutines launched on this view model become children of this job. Cancelling it in
     * onCleared stops any share download still running.
     */
    var job: CompletableJob = Job()

    override val coroutineContext: CoroutineContext
        get() = coroutineCtx + job

    val shareEvents: TrackedLiveData<PhotoEvent> = TrackedLiveData()

    /**
     * Both texts are translated once, when the view model is built.
     */
    val errorMessage = translate(R.string.shared_something_went_wrong)
    val loadingMessage = translate(R.string.images_still_loading)

    override fun onCleared() {
        super.onCleared()
        job.cancel()
    }

}
