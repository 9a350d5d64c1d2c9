package app.contactgroup.di

import androidx.fragment.app.Fragment
import app.model.ContactItem
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SelectedContactsExtraFactory : Function2<Scope, ParametersHolder, List<@JvmSuppressWildcards ContactItem>> {
    override fun invoke(scope: Scope, params: ParametersHolder): List<ContactItem> {
        val fragment: Fragment = scope.get()
        // A missing extra yields an empty list rather than null.
        return fragment.requireActivity().intent.getParcelableArrayListExtra<ContactItem>("contacts") ?: emptyList()
    }
}
