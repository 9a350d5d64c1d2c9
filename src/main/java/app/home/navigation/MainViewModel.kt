/*
 * Backs the main navigation screen with translated titles exposed as LiveData, a loading flag, and
 * access to session preferences, contacts, logout and feature flags. It also acts as a coroutine
 * scope whose context joins the injected context with a job owned by the view model, so onCleared
 * cancels coroutines launched on it. The titles are requested once, at construction.
 */
package app.home.navigation

import androidx.lifecycle.LiveData
import app.channel.store.SessionPrefs
import app.common.LogoutManager
import app.common2.TrackedLiveData
import app.features.FeatureFlags
import app.features.TranslationViewModel
import app.persistence.dao.ContactDao
import app.repository2.StringProvider
import com.quaranix.reisser.engage.android.R
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

class MainViewModel(
    val contactDao: ContactDao,
    private val sharedPrefsStorage: SessionPrefs,
    @JvmField val mainThreadScheduler: Scheduler,
    @JvmField val logoutUseCase: LogoutManager,
    val featureManager: FeatureFlags,
    private val coroutineCtx: CoroutineContext,
    private val translationsRepository: StringProvider
) : TranslationViewModel(translationsRepository), CoroutineScope {

    /**
     * Declared as var because onCleared swaps in a new Job after cancelling the old one.
     */
    private var job: CompletableJob = Job()
    /**
     * onCleared clears rather than disposes this container, so it still accepts disposables
     * afterwards.
     */
    private val disposables = CompositeDisposable()

    val pagesTitle: LiveData<String> = translate(R.string.pages_title)
    val communitiesTitle: LiveData<String> = translate(R.string.communities_title)
    val colleaguesTitle: LiveData<String> = translate(R.string.tab_colleagues_title)
    @JvmField
    val isLoading: TrackedLiveData<Boolean> = TrackedLiveData()
    val sharedPrefs: SessionPrefs get() = sharedPrefsStorage
    val settingsTitle: LiveData<String> = translate(R.string.settings_title)
    val signOutLabel: LiveData<String> = translate(R.string.menu_sign_out_button)
    /**
     * Unlike the titles above, this is a plain String read once, not LiveData.
     */
    val tabMenuTitle: String = translationsRepository.getString(R.string.tab_menu_title)

    /**
     * The getter is evaluated on each access, so launches after onCleared use the replacement job
     * instead of the cancelled one.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineCtx + job

    init {
        // Starts at false so observers receive a defined value before any loading begins.
        isLoading.value = false
    }

    // Cancels running coroutines and installs a fresh job so the scope stays usable
    override fun onCleared() {
        job.cancel()
        job = Job()

        disposables.clear()
    }

}
