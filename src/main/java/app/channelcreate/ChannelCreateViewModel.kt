package app.channelcreate

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.channel.store.SessionPrefs
import app.error.ErrorHandler
import app.model.Contact
import app.repository3.ChannelRepository
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import app.common2.TrackedLiveData

/**
 * Built by Koin in the CreateChannelContactsFragment scope; the first argument must be the
 * scheduler registered as MainScheduler.
 */
class ChannelCreateViewModel(
    private val mainScheduler: Scheduler,
    private val viewModelErrorHandler: ErrorHandler,
    @JvmField val channelsRepository: ChannelRepository,
    private val sharedPrefsStorage: SessionPrefs
): ViewModel() {

  private val disposables: CompositeDisposable = CompositeDisposable()

  /**
   * Starts as ChannelCreateIdle, so observers receive a state before any action runs.
   */
  val state: TrackedLiveData<ChannelCreateAction> = TrackedLiveData<ChannelCreateAction>().apply {
    value = ChannelCreateAction.ChannelCreateIdle
  }

  /** True while a chat is being created. */
  val loading = MutableLiveData(false)

  /**
   * Creates the one-to-one chat with [contact] on the server and stores it; [state] then holds
   * the new channel. Failures go to the error handler.
   */
  fun createInitialChannel(contact: Contact) {
    state.postValue(ChannelCreateAction.CreatingSingleChannel(contact))
    loading.value = true
    disposables += channelsRepository.createSingleChannel(contact)
        .map { it.toChannel(sharedPrefsStorage.getUserId()) }
        .observeOn(mainScheduler)
        .doFinally { loading.value = false }
        .subscribe({ state.postValue(ChannelCreateAction.ChannelCreated(it)) }, { viewModelErrorHandler.handle(it) })
  }

  ///////////////////
  // Lifecycle Methods
  ///////////////////

  override fun onCleared() {
    disposables.clear()
  }
}
