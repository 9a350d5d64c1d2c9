package groupname

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.qualifier.named
import org.koin.dsl.ScopeDSL
import androidx.recyclerview.widget.LinearLayoutManager
import com.quaranix.messenger.android.feature.contactlist.group.SelectedContactsAdapter
import com.quaranix.messenger.android.feature.createchannel.groupname.GroupNameActivity
import app.contactselect.ContactPagedListProvider
import app.model.Contact

/**
 * Six definitions are registered under the GroupNameActivity qualifier: the store with kind
 * Factory, the rest with kind Single. LinearLayoutManager and String are keyed by the names
 * "SelectedContactsLayoutManager" and "GroupName", so any lookup must pass exactly these strings.
 * The List entry has no qualifier and uses the raw List class, so element types are not
 * distinguished. The scope qualifier is added to the module scopes only after every definition is registered.
 */
internal val GroupNameModuleDefinition: Module.() -> Unit = {
    // All definitions below live in the scope of GroupNameActivity
    val scopeQualifier = TypeQualifier(GroupNameActivity::class)
    val scope = ScopeDSL(scopeQualifier, this)

    scope.viewModel<ContactsGroupNameStore> { ContactsGroupNameStoreDefinition(this, it) }
    // Registered as a view model
    scope.scoped<ContactPagedListProvider> { ContactsLayoutDefinition(this, it) }
    val layoutManagerQualifier = named("SelectedContactsLayoutManager")
    scope.scoped<LinearLayoutManager>(layoutManagerQualifier) { SelectedContactsLayoutDefinition(this, it) }
    scope.scoped<List<Contact>> { ContactsListDefinition(this, it) }
    val groupNameQualifier = named("GroupName")
    scope.scoped<String>(groupNameQualifier) { GroupNameDefinition(this, it) }
    scope.scoped<SelectedContactsAdapter> { SelectedContactsAdapterFactory(this, it) }
    this.scope(scopeQualifier) {}
}
