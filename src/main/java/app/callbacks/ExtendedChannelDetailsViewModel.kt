/*
 * Extends the channel details view model with group editing state: an options mode that starts at
 * NONE and a group name that title reads and writes. It keeps a second CompositeDisposable, which
 * onCleared releases after the base class has cleaned up.
 */
package app.callbacks

import androidx.lifecycle.MutableLiveData
import app.channel.store.SessionPrefs
import app.error.ErrorHandler
import app.persistence.dao.ProfileDao
import app.persistence.dao.TaskDao
import app.repository2.StringProvider
import app.repository3.ChannelRepository
import com.quaranix.messenger.android.feature.channel.details.ChannelDetailsMode
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable

class ExtendedChannelDetailsViewModel(
    mainScheduler: Scheduler,
    channelsRepository: ChannelRepository,
    errorHandler: ErrorHandler,
    sharedPrefsStorage: SessionPrefs,
    channelId: String,
    channelDao: TaskDao,
    unreadMessageCountDao: ProfileDao,
    translationsRepository: StringProvider
) : ChannelDetailsViewModel(
    mainScheduler,
    channelsRepository,
    errorHandler,
    sharedPrefsStorage,
    channelId,
    channelDao,
    unreadMessageCountDao,
    translationsRepository
) {

    private val disposables2 = CompositeDisposable()
    @JvmField
    var optionsState = MutableLiveData<ChannelDetailsMode>().apply {
        value = ChannelDetailsMode.NONE
    }
    /**
     * Alias for groupName: setting title to X makes groupName X.
     */
    var title: String?
        get() = groupName
        set(value) {
            groupName = value
        }

    /** The group's current name (the title), which typing back to hides the save button. */
    @JvmField var groupName: String? = null

    /** The session the name update checks for a signed-in user. */
    val settings: SessionPrefs get() = sharedPrefsStorage

    /**
     * Public, so callers outside the framework can clear it too. super runs first, invalidating
     * members and disposing the base subscriptions.
     */
    public override fun onCleared() {
        super.onCleared()
        disposables2.dispose()
    }
}
