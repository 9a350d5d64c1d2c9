package com.quaranix.messenger.android.feature.onboard.weblogin

import android.webkit.CookieManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.ViewModel
import app.repository3.MyContactSource
import app.sync.ModelSyncer
import app.sync.PermissionManager
import app.sync.SettingsUpdater
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.api.OnboardApiInterface
import eh.n_2
import app.error.ErrorHandler
import hh.b_2
import app.channel.store.SessionPrefs

class WebLoginViewModel(
    val sharedPrefsStorage: SessionPrefs,
    val schedulerMainThread: n_2,
    val apiScheduler: n_2,
    val apiInterface: CoyoApiInterface,
    val onboardApiInterface: OnboardApiInterface,
    val contactsInteractor: MyContactSource,
    val modelSyncer: ModelSyncer,
    val settingsManager: SettingsUpdater,
    val permissionManager: PermissionManager,
    val viewModelErrorHandler: ErrorHandler,
    val cookieManager: CookieManager
) : ViewModel() {

    val disposables = b_2(0)

    val screenState = MutableLiveData<LoginScreenState>()
    val screenStateLiveData: LiveData<LoginScreenState>

    init {
        screenState.m(LoginScreenState.LOGIN)
        // Observers of screenStateLiveData hear only real changes, so setting the same state twice
        // does not re-trigger the screen.
        screenStateLiveData = screenState.distinctUntilChanged()
    }

    /**
     * The framework calls this once, when this ViewModel is no longer used; anything held in
     * disposables is released here.
     */
    override fun onCleared() {
        disposables.c()
    }

    enum class LoginScreenState {
        LOGIN, PROGRESS, LOGIN_SUCCEEDED
    }
}
