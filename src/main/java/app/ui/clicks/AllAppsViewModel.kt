package app.ui.clicks

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.repository3.PageRepository
import com.quaranix.messenger.android.io.model.receive.AppResponse
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

class AllAppsViewModel(
  private val coroutineCtx: CoroutineContext,
  val pageRepository: PageRepository,
  val senderId: String
) : ViewModel(), CoroutineScope {

  /**
   * Read on every launch, so coroutines started after onCleared use the replacement job.
   */
  override val coroutineContext: CoroutineContext
    get() = coroutineCtx + job

  /**
   * Job used for all API calls. Cancelled in [onCleared]
   */
  private var job: CompletableJob = Job()
  /**
   * List of apps [LiveData]
   */
  val apps = MutableLiveData<List<AppResponse>>()

  /**
   * Cancels all loading that is in progress
   * Also creates a new job for the upcoming loads
   */
  override fun onCleared() {
    job.cancel()
    // A cancelled job cancels any new child at once, so later launches need a new job.
    job = Job()
  }

}
