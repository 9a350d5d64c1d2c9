package app.contactlist.di

import app.contacts.sections.EmptySectionHeaderDecoration
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object HomeFragmentContextDefinition : Function2<Scope, ParametersHolder, EmptySectionHeaderDecoration> {
    override fun invoke(scope: Scope, params: ParametersHolder): EmptySectionHeaderDecoration {
        // requireContext throws unless the fragment is attached when this is first resolved.
        return EmptySectionHeaderDecoration(scope.get<HomeContactsFragment>().requireContext())
    }

}
