/*
 * Koin definition that builds TermsWebViewClient from the AcceptTermsActivity found in the scope.
 * It passes that activity's navigator and its termsViewModel, and ignores the parameters.
 */
package app.terms

import com.quaranix.messenger.android.feature.terms.AcceptTermsActivity
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object AcceptTermsScopedDefinition : (Scope, ParametersHolder) -> TermsWebViewClient {
    override fun invoke(scope: Scope, parameters: ParametersHolder) =
        TermsWebViewClient(
            scope.get<AcceptTermsActivity>().getAppNavigator(),
            // The activity's own view model instance, from its store
            scope.get<AcceptTermsActivity>().termsViewModel
        )
}
