/*
 * Holds the settings screen's state: the selected section as live data that starts at SETTINGS,
 * and the translated texts for the push notification, security and content language rows. Each
 * text is resolved once through translate() when the view model is built, so it does not follow
 * later translation changes. The view model is its own coroutine scope, whose context joins the
 * injected context with a job. onCleared cancels that job, replaces it and clears the Rx
 * disposables.
 */
package app.settings

import app.common.LogoutManager
import app.features.TranslationViewModel
import app.persistence.dao.ContactDao
import app.repository2.StringProvider
import com.quaranix.messenger.android.feature.settings.SettingsItem
import com.quaranix.reisser.engage.android.R
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import app.common2.TrackedLiveData
import app.channel.store.SessionPrefs
import kotlin.coroutines.CoroutineContext

class SettingsViewModel(
    contactDao: ContactDao,
    sharedPrefsStorage: SessionPrefs,
    val mainThreadScheduler: Scheduler,
    logoutUseCase: LogoutManager,
    private val coroutineCtx: CoroutineContext,
    translationsRepository: StringProvider
): TranslationViewModel(translationsRepository), CoroutineScope {
    private val sharedPrefsStorage = sharedPrefsStorage

    /**
     * Replaced in onCleared after it is cancelled, so a coroutine launched afterwards gets a job
     * that is still active.
     */
    private var job = Job()
    /**
     * Computed on every read, so it always pairs the injected context with whichever job is
     * current.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineCtx + job

    private val compositeDisposable = CompositeDisposable()

    /**
     * Starts at SETTINGS so the screen has a section to show before the user picks one.
     */
    @JvmField val selectedItem = TrackedLiveData<SettingsItem>().apply { value = SettingsItem.SETTINGS }

    /**
     * Each text is a value fixed at construction; the accessors below hand out these same values.
     */
    val settingsTitle = translate(R.string.settings_title)
    val generalSettingsTitle = translate(R.string.general_settings_title)
    val advancedSettingsTitle = translate(R.string.advanced_settings_title)

    val pushNotificationsTitle = translate(R.string.settings_push_notifications_title)
    val pushNotificationsSubtitle = translate(R.string.settings_push_notifications_subtitle)
    val pushDisabledMessage = translate(R.string.settings_push_disabled_message)

    val securityTitle = translate(R.string.settings_security_title)
    val securitySubtitle = translate(R.string.settings_security_subtitle)

    val contentLanguageTitle = translate(R.string.settings_content_language_title)
    val contentLanguageSubtitle = translate(R.string.settings_content_language_subtitle)

    /** The settings section shown; the activity swaps its screen when it changes. */
    val section get() = selectedItem
    val sessionPrefs get() = sharedPrefsStorage
    val scheduler get() = mainThreadScheduler

    // The push notifications row: its texts, and the warning it shows while push is off.
    val notificationsPrimaryText get() = pushNotificationsTitle
    val notificationsSecondaryText get() = pushNotificationsSubtitle
    val notificationsState get() = pushDisabledMessage

    /**
     * Cancelling the job stops coroutines launched in this scope; clear() disposes subscriptions
     * but leaves the container usable.
     */
    override fun onCleared() {
        job.cancel()
        job = Job()
        compositeDisposable.clear()
    }
}
