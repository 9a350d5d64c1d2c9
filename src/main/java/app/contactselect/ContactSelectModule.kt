// Module.saveMapping and Module.scopes are internal (@PublishedApi) in Koin 3.1.6.
@file:Suppress("INVISIBLE_REFERENCE")

package app.contactselect

import androidx.recyclerview.widget.LinearLayoutManager
import app.di.DefinitionFactory
import app.list.ObservableList
import com.quaranix.messenger.android.feature.contactlist.BaseContactsAdapter
import com.quaranix.messenger.android.feature.contactlist.group.SelectableContactsAdapter
import com.quaranix.messenger.android.feature.contactlist.group.SelectedContactsAdapter
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.indexKey
import org.koin.core.instance.ScopedInstanceFactory
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import org.koin.dsl.ScopeDSL
import org.koin.dsl.module

/**
 * Exposes one Koin module whose definitions all live in the scope keyed by
 * ContactSelectionFragment, so they resolve only from a scope created for that fragment.
 */
object ContactSelectModule {
    /**
     * The false argument means no definition is created eagerly at start; each is built on first
     * request.
     */
    public val module = module(false, ContactSelectDefinitions)

    /**
     * Builds every definition against the same scope qualifier, stores each one through
     * saveMapping, and then records the scope on the module.
     */
    object ContactSelectDefinitions : (Module) -> Unit {
        override fun invoke(module: Module) {
            // The scope qualifier is the fragment's class, so every index key built below carries
            // it as its third part.
            val classKey = TypeQualifier(ContactSelectionFragment::class)
            val context = ScopeDSL(classKey, module)
            val qualifier = context.scopeQualifier
            // Register ContactsViewModel
            val viewModelDef = BeanDefinition(
                qualifier,
                ContactsViewModel::class,
                null,
                SelectedContactsViewModelDef,
                Kind.Factory,
                emptyList(),
            )
            // The value returned here becomes the qualifier of the LinearLayoutManager definition
            // below, so a lookup of the layout manager must pass that same qualifier.
            val lookupResult = DefinitionFactory.createDefinition(
                context.module,
                viewModelDef,
                viewModelDef,
                "SelectedContactsLayoutManager"
            )
            // Register LinearLayoutManager
            val layoutManagerDef = BeanDefinition(
                qualifier,
                LinearLayoutManager::class,
                lookupResult,
                LayoutManagerDef,
                Kind.Scoped,
                emptyList(),
            )
            // Each saveMapping keys a ScopedInstanceFactory by primary type, qualifier and scope
            // qualifier. The factory keeps one instance per scope, so repeated lookups within one
            // fragment scope return the same object. Here the key type is LinearLayoutManager,
            // although LayoutManagerDef builds a SmootherScrollingLinearLayoutManager.
            context.module.saveMapping(indexKey(layoutManagerDef.primaryType, layoutManagerDef.qualifier, layoutManagerDef.scopeQualifier), ScopedInstanceFactory(layoutManagerDef))
            // Register SelectedContactsAdapter
            val selectedAdapterDef = BeanDefinition(
                qualifier,
                SelectedContactsAdapter::class,
                null,
                SelectedAdapterDef,
                Kind.Scoped,
                emptyList(),
            )
            context.module.saveMapping(indexKey(selectedAdapterDef.primaryType, selectedAdapterDef.qualifier, selectedAdapterDef.scopeQualifier), ScopedInstanceFactory(selectedAdapterDef))
            // Register ContactPagedListProvider
            val factoryProviderDef = BeanDefinition(
                qualifier,
                ContactPagedListProvider::class,
                null,
                SelectedContactsFactoryDef,
                Kind.Scoped,
                emptyList(),
            )
            context.module.saveMapping(indexKey(factoryProviderDef.primaryType, factoryProviderDef.qualifier, factoryProviderDef.scopeQualifier), ScopedInstanceFactory(factoryProviderDef))
            // Register SelectableContactsAdapter
            val selectableAdapterDef = BeanDefinition(
                qualifier,
                SelectableContactsAdapter::class,
                null,
                SelectableAdapterDef,
                Kind.Scoped,
                emptyList(),
            )
            context.module.saveMapping(indexKey(selectableAdapterDef.primaryType, selectableAdapterDef.qualifier, selectableAdapterDef.scopeQualifier), ScopedInstanceFactory(selectableAdapterDef))
            // Register List<Contact>
            val contactsListDef = BeanDefinition(
                qualifier,
                List::class,
                null,
                ContactsExtraDef,
                Kind.Scoped,
                emptyList(),
            )
            // The key uses List::class, so the element type is erased: any unqualified List lookup
            // in this scope gets this contacts list.
            context.module.saveMapping(indexKey(contactsListDef.primaryType, contactsListDef.qualifier, contactsListDef.scopeQualifier), ScopedInstanceFactory(contactsListDef))
            // Register BaseContactsAdapter
            val baseContactsAdapterDef = BeanDefinition(
                qualifier,
                BaseContactsAdapter::class,
                null,
                BaseAdapterDef,
                Kind.Scoped,
                emptyList(),
            )
            // BaseContactsAdapter and SelectableContactsAdapter have separate keys and factories,
            // so resolving each yields its own SelectableContactsAdapter instance, each built by a
            // different definition.
            context.module.saveMapping(indexKey(baseContactsAdapterDef.primaryType, baseContactsAdapterDef.qualifier, baseContactsAdapterDef.scopeQualifier), ScopedInstanceFactory(baseContactsAdapterDef))
            // Register ObservableList<Contact> for SelectedViewModel
            val selectedListDef = BeanDefinition(
                qualifier,
                ObservableList::class,
                null,
                SelectedViewModelDef,
                Kind.Scoped,
                emptyList(),
            )
            // An ObservableList resolved in this scope is the view model's selectedContacts, which
            // is how BaseAdapterDef shares the selection with ContactsViewModel.
            context.module.saveMapping(indexKey(selectedListDef.primaryType, selectedListDef.qualifier, selectedListDef.scopeQualifier), ScopedInstanceFactory(selectedListDef))
            // Registers the fragment's qualifier as a scope this module declares; the mappings
            // above are keyed to it.
            module.scopes.add(classKey)
        }
    }
}
