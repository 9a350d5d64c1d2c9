package com.quaranix.messenger.android.feature.onboard.weblogin

import android.webkit.CookieManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import app.model.Contact
import io.reactivex.Single
import androidx.lifecycle.ViewModel
import app.repository3.MyContactSource
import app.sync.ModelSyncer
import app.sync.PermissionManager
import app.sync.SettingsUpdater
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.api.OnboardApiInterface
import io.reactivex.Scheduler
import app.error.ErrorHandler
import io.reactivex.disposables.CompositeDisposable
import app.channel.store.SessionPrefs

class WebLoginViewModel(
    val sharedPrefsStorage: SessionPrefs,
    val schedulerMainThread: Scheduler,
    val apiScheduler: Scheduler,
    val apiInterface: CoyoApiInterface,
    val onboardApiInterface: OnboardApiInterface,
    val contactsInteractor: MyContactSource,
    val modelSyncer: ModelSyncer,
    val settingsManager: SettingsUpdater,
    val permissionManager: PermissionManager,
    val viewModelErrorHandler: ErrorHandler,
    val cookieManager: CookieManager
) : ViewModel() {

    val disposables = CompositeDisposable()

    val screenState = ScreenStateLiveData()
    val screenStateLiveData: LiveData<LoginScreenState>

    init {
        screenState.value = ScreenState.LOGIN
        // Observers of screenStateLiveData hear only real changes, so setting the same state twice
        // does not re-trigger the screen.
        screenStateLiveData = screenState.map(::loginScreenState).distinctUntilChanged()
    }

    /**
     * The framework calls this once, when this ViewModel is no longer used; anything held in
     * disposables is released here.
     */
    override fun onCleared() {
        disposables.clear()
    }

    val sharedPrefs get() = sharedPrefsStorage
    @JvmField
    val prefsStorage = sharedPrefsStorage
    @JvmField
    val api = WebLoginApi(apiInterface, onboardApiInterface)
    val errorHandler get() = viewModelErrorHandler
    val ioScheduler get() = apiScheduler
    val mainScheduler get() = schedulerMainThread
    val mutableScreenState get() = screenState
    val sessionRepository = SessionRepository()

    /** Loads the signed-in user's own contact; the bridge subscribes to it on the API scheduler. */
    inner class SessionRepository {
        fun load(): Single<Contact> = Single.fromCallable { contactsInteractor.loadMyContact().blockingGet() }
    }

    /** The endpoints the web login reaches: the app's API, and the CSRF token of the web session. */
    class WebLoginApi(api: CoyoApiInterface, private val onboardApi: OnboardApiInterface) : CoyoApiInterface by api {
        fun getCsrfToken() = onboardApi.getCsrfToken()
    }

    /** The screen state, set from the JavaScript bridge's thread or the main thread. */
    class ScreenStateLiveData : MutableLiveData<ScreenState>() {
        fun send(state: ScreenState) = postValue(state)
    }

    /** What the screen shows for a state: the loading overlay while the session is set up. */
    private fun loginScreenState(state: ScreenState): LoginScreenState =
        if (state == ScreenState.PROGRESS) LoginScreenState.OnLoading else LoginScreenState.OnLoadingFinished

    enum class LoginScreenState {
        OnLoading, OnLoadingFinished, OnWebViewLoaded;

        companion object {
            val LOGIN_SUCCEEDED = ScreenState.LOGIN_SUCCEEDED
        }
    }

    enum class ScreenState {
        LOGIN, PROGRESS, LOGIN_SUCCEEDED
    }
}
