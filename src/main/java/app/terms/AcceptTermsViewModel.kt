package app.terms

import androidx.lifecycle.h0_2
import androidx.lifecycle.r0_2
import app.channel.ChainMapper
import app.channel.store.SessionPrefs
import app.common2.CoroutineDispatchers
import app.error.ErrorHandler
import app.webview.SessionInjector
import b3.i_2
import com.quaranix.messenger.android.feature.terms.TermsScreen
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.model.receive.TermsResponse
import eh.n_2
import hh.b_2
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import lh.a_2
import nh.g_2

class AcceptTermsViewModel(val sharedPrefsStorage: SessionPrefs, apiScheduler: n_2,
						   val webViewUtils: SessionInjector, val coyoApiInterface: CoyoApiInterface,
						   errorHandler: ErrorHandler, val coroutineContextProvider: CoroutineDispatchers) : r0_2(), CoroutineScope {

	val navigationEvents = h0_2<TermsScreen>()
	val disposables = b_2(0)
	val terms = h0_2<TermsResponse>()
	/**
	 * Used as the fallback for the stored flag read below.
	 */
	var systemTermsRequired: Boolean? = false
	override val coroutineContext: CoroutineContext
		get() = coroutineContextProvider.getIoDispatcher() + Job()

	init {
		navigationEvents.m(TermsScreen.ACCEPT_TERMS)
		terms.m(TermsResponse.EMPTY)
		val termsObserver = g_2<TermsResponse>({ terms.j(it) }, errorHandler::handle)
		// The terms are fetched once, at construction. Results go to terms, and failures go to
		// errorHandler.
		coyoApiInterface.terms().n(apiScheduler).b(termsObserver)
		// Each subscription is added to disposables, so clearing the view model disposes it.
		i_2.e(disposables, termsObserver)
		// A stored true keeps the user on the terms screen. False, including the fallback when the
		// flag is unset, sends them home.
		val termsRequiredDisposable = sharedPrefsStorage.prefs.getBoolean("system_wide_terms_required", systemTermsRequired).asObservable()
			.n(ChainMapper(this), false, Int.MAX_VALUE)
			.v({ required: Boolean ->
				if (required) {
					navigationEvents.j(TermsScreen.ACCEPT_TERMS)
				} else {
					navigationEvents.j(TermsScreen.HOME)
				}
			}, errorHandler::handle, a_2.c, a_2.d)
		i_2.e(disposables, termsRequiredDisposable)
	}

	// Disposes all subscriptions when the view model is cleared.
	override fun b() {
		disposables.c()
	}
}
