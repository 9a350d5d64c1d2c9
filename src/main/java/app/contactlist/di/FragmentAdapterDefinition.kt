/*
 * Builds a section header decoration for any screen. The caller supplies the adapter and the
 * screen as parameters, because this definition has no scope to read them from.
 */
package app.contactlist.di

import app.model.ContactItem

import app.contacts.sections.SectionHeaderDecoration
import app.features.BaseScreen
import com.quaranix.messenger.android.feature.contactlist.BaseContactsAdapter
import org.koin.core.scope.Scope
import app.di.DefinitionParameters

object FragmentAdapterDefinition : Function2<Scope, DefinitionParameters, SectionHeaderDecoration> {
    override fun invoke(scope: Scope, params: DefinitionParameters): SectionHeaderDecoration {
        // The parameters must arrive in this order: adapter first, then screen.
        val (adapter: BaseContactsAdapter<ContactItem, *>, fragment: BaseScreen) = params
        // requireContext throws if the screen is not attached.
        return SectionHeaderDecoration(fragment.requireContext(), adapter)
    }

}
