/*
 * Turns JSON messages from the login page's JavaScript into AuthServiceEvent values and acts on
 * them. A successful login saves the login flags. Once per stay on the LOGIN screen, it also moves
 * to PROGRESS, copies the host cookies, fetches a CSRF token and starts the session load on the
 * view model. A logout clears the flags, cookies and token and returns to LOGIN. The view model
 * must be set before any message arrives.
 */
package com.quaranix.messenger.android.feature.onboard.weblogin

import android.webkit.JavascriptInterface
import app.callbacks2.CallbackDispatcher
import app.channel.ChainMapper
import app.channel.ErrorConsumer
import com.quaranix.messenger.android.io.model.receive.CsrfResponse
import com.squareup.moshi.JsonAdapter
import io.reactivex.internal.functions.Functions
import io.reactivex.Single
import logging.Logger2
import app.mapping.AuthServiceEvent
import app.onboarding.ResponseMapper
import app.channel.store.SessionPrefs

class JavascriptBridge(
    private val sharedPrefs: SessionPrefs,
    private val adapter: JsonAdapter<AuthServiceEvent>
) {

    lateinit var viewModel: WebLoginViewModel

    // Set when PROGRESS has been posted but the screen state may not show it yet.
    @Volatile
    private var setupPosted = false

    /**
     * WebView calls this on its own background thread, not the main thread. That is why screen
     * state is changed with postValue, and why the blocking execute call can run here.
     */
    @JavascriptInterface
    fun postMessage(event: String) {
        Logger2.log("Got plain javascript event $event")
        val authEvent = adapter.fromJson(event)!!
        Logger2.log("Got event $authEvent")
        if (authEvent is AuthServiceEvent.AuthServiceLogin) {
            if (!authEvent.success) return
            sharedPrefs.setLoggedIn(true)
            sharedPrefs.setSsoLogin(authEvent.sso)
            // Only the first login event while the login page is shown starts the session setup.
            if (viewModel.mutableScreenState.value != WebLoginViewModel.ScreenState.LOGIN) setupPosted = false
            // postValue lands later on the main thread, so a second login event can still read
            // LOGIN. Because setupPosted is already true, that event skips the setup.
            if (!setupPosted && viewModel.mutableScreenState.value == WebLoginViewModel.ScreenState.LOGIN) {
                setupPosted = true
                viewModel.errorHandler.reset()
                viewModel.mutableScreenState.postValue(WebLoginViewModel.ScreenState.PROGRESS)
                val cookie = viewModel.cookieManager.getCookie(
                    "https://" + viewModel.sharedPrefs.getHost() + '/'
                )
                // For example, "a=1; b=2" is stored as [a=1, b=2]; when there is no cookie, an
                // empty list is stored.
                viewModel.sharedPrefs.setCookies(cookie?.split(";")?.map { it.trim() } ?: emptyList())
                Logger2.log("Acquiring CSRF token")
                Logger2.log("Replacing old CSRF token")
                try {
                    val csrfResponse: CsrfResponse? = viewModel.api.getCsrfToken().execute().body()
                    viewModel.sharedPrefs.setCsrfToken(csrfResponse?.token ?: "")
                } catch (e: Exception) {
                    viewModel.errorHandler.handle(e)
                }
                // The load runs on the I/O scheduler and its results reach CallbackDispatcher on
                // the main scheduler. Errors go to ErrorConsumer, and the subscription is held in
                // the view model's disposables.
                viewModel.disposables.add(
                    viewModel.sessionRepository.load()
                        .subscribeOn(viewModel.ioScheduler)
                        .flatMapObservable { (ChainMapper(viewModel).apply(it) as Single<*>).toObservable() }
                        .map(ResponseMapper.unitMapper)
                        .observeOn(viewModel.mainScheduler)
                        .doOnNext(CallbackDispatcher(viewModel))
                        .subscribe(Functions.emptyConsumer(), ErrorConsumer(viewModel.errorHandler, 13))
                )
            }
        } else if (authEvent is AuthServiceEvent.AuthServiceLogout) {
            sharedPrefs.setLoggedIn(false)
            setupPosted = false
            viewModel.mutableScreenState.postValue(WebLoginViewModel.ScreenState.LOGIN)
            val prefs = viewModel.sharedPrefs
            prefs.clearCookies()
            prefs.clearCsrfToken()
        }
    }
}
