/*
 * Exposes the paged wiki articles of one app and sender, plus two translated labels, and runs its
 * coroutines in a scope that ends with the view model. Each page the repository emits starts a
 * subscription update and is then passed on unchanged.
 */
package app.wiki

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.error.ErrorHandler
import app.features.TranslationViewModel
import app.repository2.StringProvider
import app.repository3.CommentableRepository
import app.paging.NotificationsPage
import com.quaranix.messenger.android.io.persistence.data.WikiArticle
import com.quaranix.reisser.engage.android.R
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class WikiAppViewModel(
  wikiAppRepository: WikiAppRepository,
  private val commentableRepository: CommentableRepository,
  private val coroutineCtx: CoroutineContext,
  val appId: String,
  val senderId: String,
  errorHandler: ErrorHandler,
  private val translationsRepository: StringProvider
): TranslationViewModel(translationsRepository), CoroutineScope {
  /**
   * A supervisor job, so one failed launch does not cancel the others; it is cancelled in
   * onCleared.
   */
  private var job: CompletableJob = SupervisorJob()

  init {
    MutableLiveData(false)
  }

  val articles: LiveData<NotificationsPage<WikiArticle>> =
    wikiAppRepository.pagedArticles(appId, senderId, null, false).map {
      // Runs once for each emitted page and does not hold the page back, so the update may finish
      // after observers already have it.
      launch {
        commentableRepository.updateSubscriptions(it)
      }

      it
    }
  val unavailableMessage: LiveData<String> = translate(R.string.article_not_available)
  val goBackLabel = translate(R.string.shared_go_back)

  override val coroutineContext: CoroutineContext
    get() = coroutineCtx + job

  override fun onCleared() {
    job.cancel()
    super.onCleared()
  }
}
