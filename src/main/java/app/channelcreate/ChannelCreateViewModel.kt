package app.channelcreate

import androidx.lifecycle.ViewModel
import app.channel.store.SessionPrefs
import app.error.ErrorHandler
import app.repository3.ChannelRepository
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import app.common2.TrackedLiveData

/**
 * Built by Koin in the CreateChannelContactsFragment scope; the first argument must be the
 * scheduler registered as MainScheduler.
 */
class ChannelCreateViewModel(
    mainScheduler: Scheduler,
    private val viewModelErrorHandler: ErrorHandler,
    private val channelsRepository: ChannelRepository,
    private val sharedPrefsStorage: SessionPrefs
): ViewModel() {

  private val disposables: CompositeDisposable = CompositeDisposable()

  /**
   * Starts as ChannelCreateIdle, so observers receive a state before any action runs.
   */
  val state: TrackedLiveData<ChannelCreateAction> = TrackedLiveData<ChannelCreateAction>().apply {
    value = ChannelCreateAction.ChannelCreateIdle
  }

  ///////////////////
  // Lifecycle Methods
  ///////////////////

  override fun onCleared() {
    disposables.clear()
  }
}
