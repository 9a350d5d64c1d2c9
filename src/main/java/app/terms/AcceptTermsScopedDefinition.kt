package app.terms

import com.quaranix.messenger.android.feature.terms.AcceptTermsActivity
import org.koin.androidx.viewmodel.scope.getViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object AcceptTermsScopedDefinition : (Scope, ParametersHolder) -> TermsModuleViewModel {
    /**
     * Requires an AcceptTermsActivity in the scope.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        TermsModuleViewModel(
            scope.get<AcceptTermsActivity>().getTermsRepository(),
            scope.getViewModel(
                null,
                null,
                AcceptTermsStoreProvider(scope),
                AcceptTermsViewModel::class,
                null
            )
        )
}
