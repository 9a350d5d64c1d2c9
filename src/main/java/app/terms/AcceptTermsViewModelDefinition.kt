/*
 * Koin definition that builds AcceptTermsViewModel entirely from scope lookups: session prefs, the
 * Scheduler bound under the name ApiScheduler, the session injector, the API interface, the error
 * handler and the coroutine dispatchers. The parameters holder is ignored. A missing binding makes
 * get throw when the view model is requested.
 */
package app.terms

import com.quaranix.messenger.android.io.api.CoyoApiInterface
import app.channel.store.SessionPrefs
import app.common2.CoroutineDispatchers
import app.error.ErrorHandler
import app.webview.SessionInjector
import io.reactivex.Scheduler
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.core.qualifier.named

internal object AcceptTermsViewModelDefinition : (Scope, ParametersHolder) -> AcceptTermsViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        AcceptTermsViewModel(
            scope.get<SessionPrefs>(),
            scope.get<Scheduler>(named("ApiScheduler")),
            scope.get<SessionInjector>(),
            scope.get<CoyoApiInterface>(),
            scope.get<ErrorHandler>(),
            scope.get<CoroutineDispatchers>()
        )
}
