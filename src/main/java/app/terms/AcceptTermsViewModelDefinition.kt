package app.terms

import com.quaranix.messenger.android.io.api.CoyoApiInterface
import app.prefs.SharedPrefs
import app.session.SessionManager
import app.data.DataManager
import app.common2.ResourceProvider
import eh.n_2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.core.qualifier.named

internal object AcceptTermsViewModelDefinition : (Scope, ParametersHolder) -> AcceptTermsViewModel {
    /**
     * Arguments are resolved in constructor order.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        AcceptTermsViewModel(
            scope.get<SharedPrefs>(),
            scope.get<n_2>(named("ApiScheduler")),
            scope.get<SessionManager>(),
            scope.get<CoyoApiInterface>(),
            scope.get<DataManager>(),
            scope.get<ResourceProvider>()
        )
}
