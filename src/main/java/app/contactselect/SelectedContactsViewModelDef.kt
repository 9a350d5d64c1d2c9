package app.contactselect

import app.di.ParameterizedResolver
import app.model.Contact
import app.repository3.ChannelRepository

object SelectedContactsViewModelDef : (xn.b_2, un.a_2) -> ContactsViewModel {
    override fun invoke(scope: xn.b_2, it: un.a_2): ContactsViewModel {
        // The contact list arrives as a definition parameter, and the unchecked cast assumes
        // callers pass List<Contact>.
        val contacts = ParameterizedResolver.resolveParams(scope, "\$this\$viewModel", it, "it", List::class.java, null, null) as List<Contact>
        val repo = scope.c<ChannelRepository>(ChannelRepository::class, null, null)
        val factory = scope.c<ContactPagedListProvider>(ContactPagedListProvider::class, null, null)
        return ContactsViewModel(contacts, factory, repo)
    }
}
