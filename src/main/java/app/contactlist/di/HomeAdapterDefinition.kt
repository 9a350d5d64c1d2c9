package app.contactlist.di

import app.model.ContactItem

import app.contacts.sections.SectionHeaderDecoration
import com.quaranix.messenger.android.feature.contactlist.BaseContactsAdapter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object HomeAdapterDefinition : Function2<Scope, ParametersHolder, SectionHeaderDecoration> {
    override fun invoke(scope: Scope, params: ParametersHolder): SectionHeaderDecoration {
        // The named lookup must match the "HomeContactsAdapter" registration. An unqualified
        // lookup would not resolve it.
        return SectionHeaderDecoration(
            context = scope.get<HomeContactsFragment>().requireActivity(),
            contactsAdapter = scope.get<BaseContactsAdapter<ContactItem, *>>(named("HomeContactsAdapter")),
        )
    }

}
