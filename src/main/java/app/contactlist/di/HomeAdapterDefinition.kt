/*
 * Builds the section header decoration for the home list. It pairs the scoped activity with the
 * adapter registered under "HomeContactsAdapter".
 */
package app.contactlist.di

import app.model.ContactItem

import app.contacts.sections.SectionHeaderDecoration
import com.quaranix.messenger.android.feature.contactlist.BaseContactsAdapter
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import app.di.DefinitionParameters

object HomeAdapterDefinition : Function2<Scope, DefinitionParameters, SectionHeaderDecoration> {
    override fun invoke(scope: Scope, params: DefinitionParameters): SectionHeaderDecoration {
        // That adapter is scoped, so this decoration reads the same adapter instance the fragment
        // shows.
        return SectionHeaderDecoration(
            context = scope.get<HomeContactsFragment>().requireActivity(),
            contactsAdapter = scope.get<BaseContactsAdapter<ContactItem, *>>(named("HomeContactsAdapter")),
        )
    }

}
