/*
 * Koin definition that builds a ContactDetailsHolder from the scope's Android context and a
 * ContactDetailsViewModel.
 */
package app.contactdetails

import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ContactDetailsScopeDefinition : (Scope, ParametersHolder) -> ContactDetailsHolder {
    override fun invoke(scope: Scope, args: ParametersHolder): ContactDetailsHolder =
        ContactDetailsHolder(
            scope.androidContext(),
            scope.getViewModel(
                null, null, { ViewModelOwner(scope.get<ContactDetailsActivity>(), null) }, ContactDetailsViewModel::class, null
            )
        )
}
