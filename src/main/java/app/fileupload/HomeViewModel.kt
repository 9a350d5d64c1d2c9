/*
 * Exposes home-screen state as LiveData built from session preferences, feature flags, DAOs and
 * the notification repository. Most values are lazy, so a pipeline or query is built only when its
 * `.value` is first read. The four permission-driven streams all seed the current permission,
 * debounce bursts and drop repeats before moving to the main scheduler. Construction subscribes to
 * the terms-required preference and registers a forever observer on maintenance events, and
 * onCleared undoes both. Package-level suspend extensions fill notificationsStatus and clear
 * notifications.
 */
package app.fileupload

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.toLiveData
import app.channel.ErrorConsumer
import app.error.ErrorHandler
import app.features.FeatureFlags
import app.features.featureStore
import app.features.TranslationViewModel
import app.persistence.dao.ContactDao
import app.persistence.dao.NotificationDao
import app.persistence.dao.ProfileDao
import app.push.AnalyticsTracker
import app.repository2.NotificationRepository
import app.repository2.TranslationsRepository
import app.repository3.MaintenanceInteractor
import app.channel.store.SessionPrefs
import com.quaranix.messenger.android.feature.home.TermsState
import com.quaranix.messenger.android.io.model.receive.MaintenanceResponse
import com.quaranix.reisser.engage.android.R
import com.f2prateek.rx.preferences2.RxSharedPreferences
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.functions.Function
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext

/**
 * Needed for the casts of TermsFunction to typed Rx Function interfaces in chatsAlertState and
 * termsSubscription.
 */
@Suppress("UNCHECKED_CAST")
class HomeViewModel(
    private val mainScheduler: Scheduler,
    private val coroutineCtx: CoroutineContext,
    val viewModelErrorHandler: ErrorHandler,
    val sharedPrefsStorage: SessionPrefs,
    val featureManager: FeatureFlags,
    private val unreadMessageCountDao: ProfileDao,
    private val contactDao: ContactDao,
    val maintenanceInteractor: MaintenanceInteractor,
    val notificationRepository: NotificationRepository,
    private val coyoFirebaseDataService: AnalyticsTracker,
    val newTimelinePostsCount: MutableLiveData<Int>,
    val newColleagueDao: NotificationDao,
    private val translationsRepository: TranslationsRepository
) : CoroutineScope, TranslationViewModel(translationsRepository) {
    private var viewModelJob: CompletableJob = Job()
    private val compositeDisposable = CompositeDisposable()
    val preferenceStore: RxSharedPreferences = RxSharedPreferences.create(sharedPrefsStorage.preferences)

    /**
     * Adds viewModelJob to the injected context, so every coroutine launched on this scope shares
     * that one job.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineCtx + viewModelJob

    /**
     * Starts false; its value is set by the two observers registered in init.
     */
    val contactsListShown = MediatorLiveData<Boolean>().apply { value = false }

    /**
     * Declared lazy, but init reads `.value`, so it is created during construction.
     */
    val notificationsEnabled = lazy {
        notificationRepository.notificationSettings.enabledLiveData()
    }
    val notificationsStatus: MutableLiveData<Boolean?> = MutableLiveData<Boolean?>().apply {
        value = false
    }
    val termsRequired = MutableLiveData<Boolean>().apply { value = false }
    /**
     * Has no initial value, so observers get nothing until the first value is set.
     */
    val maintenanceState = MutableLiveData<MaintenanceResponse?>()
    val termsState = MutableLiveData<TermsState>().apply { value = TermsState.HOME }

    /**
     * True if either news or personal-timeline access is granted. The flags are read once, so
     * later changes are not reflected; timelineTabVisible shares this same Lazy.
     */
    val navigationVisible = lazy {
        featureManager.hasNewsAccess() || featureManager.hasPersonalTimelineAccess()
    }

    /** Whether the feeds tab shows, as the tab badges read it. */
    @JvmField val timelineTabVisible = navigationVisible

    /**
     * Page-access changes are merged with permission changes mapped through TermsFunction(this,
     * 1). With the 250 ms debounce, true at 0 ms then false at 100 ms yields only false at 350 ms.
     * Errors go to the handler with code 7 and are not replaced.
     */
    val chatsAlertState = lazy {
        // initial value will be used the first time (not instantly)
        sharedPrefsStorage.pagesAccessObservable
            .startWith(featureManager.hasNewsAccess() || featureManager.hasPersonalTimelineAccess())
            .mergeWith(sharedPrefsStorage.permissionsObservable.map(TermsFunction(this, 1) as Function<Any, Boolean>))
            .toFlowable(BackpressureStrategy.LATEST)
            .debounce(250, TimeUnit.MILLISECONDS)
            .distinctUntilChanged()
            .doOnError(ErrorConsumer(viewModelErrorHandler, errorCode = 7))
            .observeOn(mainScheduler)
            .toLiveData()
    }

    /**
     * Reads the messaging permission once, on first access.
     */
    val timelineEnabled = lazy {
        sharedPrefsStorage.canUseMessaging()
    }

    /**
     * On error it reports code 5 and then completes empty, so the LiveData keeps its last value.
     */
    val channelsTabVisible = lazy {
        // initial value will be used the first time (not instantly)
        sharedPrefsStorage.messagingAccessObservable
            .startWith(sharedPrefsStorage.canUseMessaging())
            .toFlowable(BackpressureStrategy.LATEST)
            .debounce(250, TimeUnit.MILLISECONDS)
            .distinctUntilChanged()
            .doOnError(ErrorConsumer(viewModelErrorHandler, errorCode = 5))
            .onErrorResumeNext(Flowable.empty())
            .observeOn(mainScheduler)
            .toLiveData()
    }

    /**
     * Reads the colleague-list permission once, on first access.
     */
    val directoryEnabled = lazy {
        sharedPrefsStorage.canAccessColleagueList()
    }

    val directoryCount = lazy {
        // initial value will be used the first time (not instantly)
        sharedPrefsStorage.colleagueListAccessObservable
            .startWith(sharedPrefsStorage.canAccessColleagueList())
            .toFlowable(BackpressureStrategy.LATEST)
            .debounce(250, TimeUnit.MILLISECONDS)
            .distinctUntilChanged()
            .doOnError(ErrorConsumer(viewModelErrorHandler, errorCode = 6))
            .observeOn(mainScheduler)
            .toLiveData()
    }

    /** Whether the contacts tab shows, as the tab badges read it. */
    @JvmField val contactsTabVisible = directoryCount

    /**
     * Read once; searchResults uses it as its seed, so reading searchResults also forces this
     * value.
     */
    val searchAvailable = lazy {
        sharedPrefsStorage.canAccessNotifications()
    }

    val searchFeatureEnabled = lazy {
        featureManager.featureStore.enabledFeatures().contains("SEARCH")
    }
    /**
     * Maps each access value to a count before debouncing. The lookup runs on whatever thread the
     * access observable emits on. Any error reports code 8, and the stream then emits 0.
     */
    val searchResults = lazy {
        // initial value will be used the first time (not instantly)
        sharedPrefsStorage.notificationsAccessObservable
            .startWith(searchAvailable.value)
            .map { hasAccess ->
                if (!hasAccess) {
                    // No access means no count is shown, and the repository is not queried.
                    return@map 0
                }

                val resultList = notificationRepository.getSeenSearch()
                // Counts the entries equal to 0, so a list of [0, 3, 0] gives 2.
                return@map resultList.count { it == 0 }
            }
            .toFlowable(BackpressureStrategy.LATEST)
            .debounce(250, TimeUnit.MILLISECONDS)
            .distinctUntilChanged()
            .doOnError(ErrorConsumer(viewModelErrorHandler, errorCode = 8))
            .onErrorReturnItem(0)
            .observeOn(mainScheduler)
            .toLiveData()
    }

    /**
     * The user id is read once, so a later id change does not retarget this query.
     */
    val currentContact = lazy { contactDao.observeContact(sharedPrefsStorage.getUserId()) }

    /**
     * The user id is captured on first access, just as in currentContact.
     */
    val contactsLive = lazy {
        unreadMessageCountDao.observeProfileId(sharedPrefsStorage.getUserId())
    }

    val newColleaguesLive = lazy {
        newColleagueDao.observeUnreadCount()
    }

    /**
     * Runs eagerly as a property initializer. The seeded false reaches TermsFunction(this, 0)
     * before the stored preference value does, and the flatMapped results go to
     * TermsObserver(this, 0).
     */
    @Suppress("UnsafeRxJavaSubscribe")
    private val termsSubscription = sharedPrefsStorage.prefs
        .getBoolean("system_wide_terms_required", false)
        .asObservable()
        .startWith(false)
        .flatMap(TermsFunction(this, 0) as Function<Boolean, Observable<Boolean>>)
        .subscribe(TermsObserver(this, 0), ErrorConsumer(viewModelErrorHandler, errorCode = 3))

    /**
     * The same instance must be given to removeObserver in onCleared, or it stays registered.
     */
    private val maintenanceObserver = MaintenanceObserver(this, 0)

    /**
     * Must follow the declarations of termsSubscription and maintenanceObserver, because property
     * initializers and init blocks run in source order.
     */
    init {
        compositeDisposable.add(termsSubscription)

        // observeForever is not tied to a lifecycle, which is why onCleared removes this observer.
        viewModelErrorHandler.maintenanceEvents.observeForever(maintenanceObserver)

        // Each change to either source re-runs its observer. The mediator observes its sources
        // only while it has active observers itself.
        contactsListShown.addSource(notificationsStatus, MaintenanceObserver(this, 1))
        contactsListShown.addSource(notificationsEnabled.value, MaintenanceObserver(this, 2))
    }

    /**
     * Resolved through the inherited translate, once at construction.
     */
    val maintenanceModeMessage = translate(R.string.maintenance_mode_message)
    val noPermissionSubtitle = translate(R.string.shared_no_permission_subtitle)
    val a11yNotifications = translate(R.string.a11y_notifications)
    val a11yNewNotificationsAvailable = translate(R.string.a11y_new_notifications_available)
    val a11yProfile = translate(R.string.a11y_profile)
    val a11yTabHome = translate(R.string.a11y_tab_home)
    val a11yTabChannels = translate(R.string.a11y_tab_channels)
    val a11yTabSearch = translate(R.string.a11y_tab_search)
    val a11yTabContacts = translate(R.string.a11y_tab_contacts)
    val a11yTabAppMenu = translate(R.string.a11y_tab_app_menu)

    override fun onCleared() {
        // clear disposes the terms subscription but leaves the composite usable.
        compositeDisposable.clear()
        viewModelErrorHandler.maintenanceEvents.removeObserver(maintenanceObserver)
    }

    /**
     * Forces channelsTabVisible on the first call and returns the same LiveData on every call.
     */
    fun isChannelsTabVisible(): LiveData<Boolean> = channelsTabVisible.value
}
