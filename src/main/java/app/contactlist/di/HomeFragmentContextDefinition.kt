/*
 * Builds the decoration for empty sections, using the context of the scoped HomeContactsFragment.
 */
package app.contactlist.di

import app.contacts.sections.EmptySectionHeaderDecoration
import org.koin.core.scope.Scope
import app.di.DefinitionParameters

object HomeFragmentContextDefinition : Function2<Scope, DefinitionParameters, EmptySectionHeaderDecoration> {
    override fun invoke(scope: Scope, params: DefinitionParameters): EmptySectionHeaderDecoration {
        // requireContext throws if the fragment is detached.
        return EmptySectionHeaderDecoration(scope.get<HomeContactsFragment>().requireContext())
    }

}
