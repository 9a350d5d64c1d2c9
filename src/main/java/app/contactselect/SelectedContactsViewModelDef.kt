package app.contactselect

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.di.ParameterizedResolver
import app.model.Contact
import app.repository3.ChannelRepository

/**
 * Builds ContactsViewModel from the contacts list passed as a parameter plus the channel
 * repository and the scoped list provider.
 */
object SelectedContactsViewModelDef : (Scope, ParametersHolder) -> ContactsViewModel {
    override fun invoke(scope: Scope, it: ParametersHolder): ContactsViewModel {
        // The unchecked cast trusts the caller to pass Contact elements.
        val contacts = ParameterizedResolver.resolveParams(scope, "\$this\$viewModel", it, "it", List::class.java, null, null) as List<Contact>
        val repo = scope.get<ChannelRepository>(ChannelRepository::class, null, null)
        val factory = scope.get<ContactPagedListProvider>(ContactPagedListProvider::class, null, null)
        return ContactsViewModel(contacts, factory, repo)
    }
}
