/*
 * Koin definition that builds the fragment-scoped ContactDetailsHolder from the Android context
 * and a ContactDetailsViewModel whose owner comes from ViewModelStoreFactory, so fragment and
 * activity share one view model.
 */
package app.contactdetails

import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ContactDetailsScopedDefinition : Function2<Scope, ParametersHolder, ContactDetailsHolder> {

    override fun invoke(
        scope: Scope,
        params: ParametersHolder
    ): app.contactdetails.ContactDetailsHolder {
        return ContactDetailsHolder(
            scope.androidContext(),
            scope.getViewModel(
                null, null, ViewModelStoreFactory(scope),
                ContactDetailsViewModel::class, null
            )
        )
    }
}
