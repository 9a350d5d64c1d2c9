// Module.saveMapping and Module.scopes are internal (@PublishedApi) in Koin 3.1.6.
@file:Suppress("INVISIBLE_REFERENCE")

package groupname

import androidx.recyclerview.widget.LinearLayoutManager
import com.quaranix.messenger.android.feature.contactlist.group.SelectedContactsAdapter
import com.quaranix.messenger.android.feature.createchannel.groupname.GroupNameActivity
import app.contactselect.ContactPagedListProvider
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.indexKey
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.ScopedInstanceFactory
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.qualifier.named
import org.koin.dsl.ScopeDSL

/**
 * Six definitions are registered under the GroupNameActivity qualifier: the store with kind
 * Factory, the rest with kind Single. LinearLayoutManager and String are keyed by the names
 * "SelectedContactsLayoutManager" and "GroupName", so any lookup must pass exactly these strings.
 * The List entry has no qualifier and uses the raw List class, so element types are not
 * distinguished. The scope qualifier is added to this.scopes only after every definition is registered.
 */
internal val GroupNameModuleDefinition: Module.() -> Unit = {
    // All definitions below live in the scope of GroupNameActivity
    val scopeQualifier = TypeQualifier(GroupNameActivity::class)
    val scope = ScopeDSL(scopeQualifier, this)

    val storeDefinition = BeanDefinition(
        scope.scopeQualifier,
        ContactsGroupNameStore::class,
        null,
        ContactsGroupNameStoreDefinition,
        Kind.Factory,
        emptyList(),
    )
    scope.module.saveMapping(indexKey(storeDefinition.primaryType, storeDefinition.qualifier, storeDefinition.scopeQualifier), FactoryInstanceFactory(storeDefinition))
    // Registered as a view model

    val contactsLayoutDefinition = BeanDefinition(
        scope.scopeQualifier,
        ContactPagedListProvider::class,
        null,
        ContactsLayoutDefinition,
        Kind.Scoped,
        emptyList(),
    )
    scope.module.saveMapping(indexKey(contactsLayoutDefinition.primaryType, contactsLayoutDefinition.qualifier, contactsLayoutDefinition.scopeQualifier), ScopedInstanceFactory(contactsLayoutDefinition))

    val layoutManagerQualifier = named("SelectedContactsLayoutManager")
    val layoutManagerDefinition = BeanDefinition(
        scope.scopeQualifier,
        LinearLayoutManager::class,
        layoutManagerQualifier,
        SelectedContactsLayoutDefinition,
        Kind.Scoped,
        emptyList(),
    )
    scope.module.saveMapping(indexKey(layoutManagerDefinition.primaryType, layoutManagerDefinition.qualifier, layoutManagerDefinition.scopeQualifier), ScopedInstanceFactory(layoutManagerDefinition))

    val contactsListDefinition = BeanDefinition(
        scope.scopeQualifier,
        List::class,
        null,
        ContactsListDefinition,
        Kind.Scoped,
        emptyList(),
    )
    scope.module.saveMapping(indexKey(contactsListDefinition.primaryType, contactsListDefinition.qualifier, contactsListDefinition.scopeQualifier), ScopedInstanceFactory(contactsListDefinition))

    val groupNameQualifier = named("GroupName")
    val groupNameDefinition = BeanDefinition(
        scope.scopeQualifier,
        String::class,
        groupNameQualifier,
        GroupNameDefinition,
        Kind.Scoped,
        emptyList(),
    )
    scope.module.saveMapping(indexKey(groupNameDefinition.primaryType, groupNameDefinition.qualifier, groupNameDefinition.scopeQualifier), ScopedInstanceFactory(groupNameDefinition))

    val adapterDefinition = BeanDefinition(
        scope.scopeQualifier,
        SelectedContactsAdapter::class,
        null,
        SelectedContactsAdapterFactory,
        Kind.Scoped,
        emptyList(),
    )
    scope.module.saveMapping(indexKey(adapterDefinition.primaryType, adapterDefinition.qualifier, adapterDefinition.scopeQualifier), ScopedInstanceFactory(adapterDefinition))

    this.scopes.add(scopeQualifier)
}
