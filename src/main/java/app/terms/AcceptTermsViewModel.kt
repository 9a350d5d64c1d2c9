package app.terms

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.channel.store.SessionPrefs
import app.common2.CoroutineDispatchers
import app.error.ErrorHandler
import app.webview.SessionInjector
import io.reactivex.rxkotlin.plusAssign
import com.quaranix.messenger.android.feature.terms.TermsScreen
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.receive.TermsResponse
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

class AcceptTermsViewModel(val sharedPrefsStorage: SessionPrefs, apiScheduler: Scheduler,
						   val webViewUtils: SessionInjector, val coyoApiInterface: CoyoApiInterface,
						   val errorHandler: ErrorHandler, val coroutineContextProvider: CoroutineDispatchers) : ViewModel(), CoroutineScope {

	val navigationEvents = MutableLiveData<TermsScreen>()
	/** The session's stores, as the terms flag lookup reads them. */
	@JvmField
	val settingsStorage: SessionPrefs = sharedPrefsStorage
	/** The session, as the accepted-terms check reads it. */
	@JvmField
	val sharedPrefs: SessionPrefs = sharedPrefsStorage
	val disposables = CompositeDisposable()
	val terms = MutableLiveData<TermsResponse>()
	/**
	 * Used as the fallback for the stored flag read below.
	 */
	var systemTermsRequired: Boolean? = false
	/** Whether the terms were opened to be shown alone; back then closes the screen. */
	var areTermsCurrentlyRequiredByAppFlow: Boolean? = null
	/** Whether the terms page has loaded; the bridge then only asks it to show the terms. */
	var isPageLoaded: Boolean? = null
	private val job = Job()
	override val coroutineContext: CoroutineContext
		get() = coroutineContextProvider.getIoDispatcher() + job

	init {
		navigationEvents.value = TermsScreen.ACCEPT_TERMS
		terms.value = TermsResponse.EMPTY
		// The terms are fetched once, at construction. Results go to terms, and failures go to
		// errorHandler.
		val termsObserver = coyoApiInterface.terms().subscribeOn(apiScheduler)
			.subscribe({ response -> response.body()?.let { terms.postValue(it) } }, errorHandler::handle)
		// Each subscription is added to disposables, so clearing the view model disposes it.
		disposables += termsObserver
		// A stored true keeps the user on the terms screen. False, including the fallback when the
		// flag is unset, sends them home.
		val termsRequiredDisposable = sharedPrefsStorage.prefs.getBoolean("system_wide_terms_required", systemTermsRequired ?: false).asObservable()
			.flatMap { systemRequired ->
				if (systemRequired) sharedPrefsStorage.prefs.getBoolean("has_to_agree_terms", false).asObservable()
				else Observable.just(false)
			}
			.subscribe({ required: Boolean ->
				if (required) {
					navigationEvents.postValue(TermsScreen.ACCEPT_TERMS)
				} else {
					navigationEvents.postValue(TermsScreen.HOME)
				}
			}, errorHandler::handle)
		disposables += termsRequiredDisposable
	}

	// Disposes all subscriptions when the view model is cleared.
	override fun onCleared() {
		disposables.clear()
		job.cancel()
	}
}
