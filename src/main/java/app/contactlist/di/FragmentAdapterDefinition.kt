package app.contactlist.di

import app.model.ContactItem

import app.contacts.sections.SectionHeaderDecoration
import app.features.BaseScreen
import com.quaranix.messenger.android.feature.contactlist.BaseContactsAdapter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object FragmentAdapterDefinition : Function2<Scope, ParametersHolder, SectionHeaderDecoration> {
    override fun invoke(scope: Scope, params: ParametersHolder): SectionHeaderDecoration {
        // Parameter order is the adapter, then the fragment. Swapping them fails the destructuring
        // casts.
        val (adapter: BaseContactsAdapter<ContactItem, *>, fragment: BaseScreen) = params
        return SectionHeaderDecoration(fragment.requireContext(), adapter)
    }

}
