package app.channelcreate

import androidx.lifecycle.ViewModel
import app.channel.store.SessionPrefs
import app.error.ErrorHandler
import app.repository3.ChannelRepository
import eh.n_2
import hh.b_2
import app.common2.TrackedLiveData

/**
 * Built by Koin in the CreateChannelContactsFragment scope; the first argument must be the
 * scheduler registered as MainScheduler.
 */
class ChannelCreateViewModel(
    mainScheduler: n_2,
    private val viewModelErrorHandler: ErrorHandler,
    private val channelsRepository: ChannelRepository,
    private val sharedPrefsStorage: SessionPrefs
): ViewModel() {

  private val disposables: b_2 = b_2(0)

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
    disposables.c()
  }
}
