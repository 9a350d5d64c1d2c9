/*
 * Reads the Contact list from the hosting activity's "contacts" intent extra, or gives an empty
 * list when the extra is absent.
 */
package app.contactgroup.di

import androidx.fragment.app.Fragment
import app.model.Contact
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SelectedContactsExtraFactory : Function2<Scope, ParametersHolder, List<@JvmSuppressWildcards Contact>> {
    override fun invoke(scope: Scope, params: ParametersHolder): List<Contact> {
        val fragment: Fragment = scope.get()
        return fragment.requireActivity().intent.getParcelableArrayListExtra<Contact>("contacts") ?: emptyList()
    }
}
