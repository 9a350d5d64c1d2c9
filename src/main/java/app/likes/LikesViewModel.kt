/*
 * Exposes a target's paged likes from the repository and asks for the first page, index 0, as soon
 * as the view model is created. Its coroutines run on the injected context plus its own job.
 */
package app.likes

import app.features.FeatureFlags
import app.features.TranslationViewModel
import app.model.LikeTarget
import app.repository2.LikesRepository
import app.repository2.StringProvider
import com.quaranix.reisser.engage.android.R
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class LikesViewModel(
    private val target: LikeTarget,
    private val coroutineCtx: CoroutineContext,
    val repository: LikesRepository,
    featureManager: FeatureFlags,
    private val translationsRepository: StringProvider
) : TranslationViewModel(translationsRepository), CoroutineScope {

    private var job: CompletableJob = Job()

    val pages = repository.pagedLikes

    init {
        launch {
            repository.getLikesForTarget(target, 0)
        }
    }

    val subtitle = translate(R.string.shared_no_permission_subtitle)

    /**
     * Adding the job lets onCleared cancel every coroutine launched here, so pending loads stop
     * with the screen.
     */
    override val coroutineContext
        get() = coroutineCtx + job

    override fun onCleared() {
        super.onCleared()
        job.cancel()
    }
}
