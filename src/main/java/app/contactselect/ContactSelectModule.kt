package app.contactselect

import org.koin.core.definition.Kind
import org.koin.core.module.Module
import org.koin.core.qualifier.Qualifier
import org.koin.core.qualifier.TypeQualifier
import org.koin.dsl.ScopeDSL
import org.koin.dsl.module
import androidx.recyclerview.widget.LinearLayoutManager
import app.di.DefinitionFactory
import app.list.ObservableList
import com.quaranix.messenger.android.feature.contactlist.BaseContactsAdapter
import com.quaranix.messenger.android.feature.contactlist.group.SelectableContactsAdapter
import com.quaranix.messenger.android.feature.contactlist.group.SelectedContactsAdapter

object ContactSelectModule {
    /**
     * Built once when the object loads, and ContactSelectDefinitions supplies every definition.
     */
    public val module = module(false, false, ContactSelectDefinitions, 3)

    object ContactSelectDefinitions : (Module) -> Unit {
        override fun invoke(module: Module) {
            // Every definition below is keyed to ContactSelectionFragment, so it resolves only
            // inside that fragment's scope.
            val classKey = TypeQualifier(ContactSelectionFragment::class)
            val context = ScopeDSL(classKey, module.f)
            val qualifier = context.a as Qualifier
            // Register ContactsViewModel
            val viewModelDef = qn.a_2(
                qualifier,
                ContactsViewModel::class,
                null,
                SelectedContactsViewModelDef,
                Kind.Factory,
                emptyList(),
                qn.d_2(false, false, false, 4),
                null,
                128
            )
            // The view model is registered as Factory, while every other definition here is
            // Single.
            val lookupResult = DefinitionFactory.createDefinition(
                context.b as HashSet<*>,
                viewModelDef,
                viewModelDef,
                "SelectedContactsLayoutManager"
            )
            // Register LinearLayoutManager
            val layoutManagerDef = qn.a_2(
                qualifier,
                LinearLayoutManager::class,
                lookupResult,
                LayoutManagerDef,
                Kind.Singleton,
                emptyList(),
                qn.d_2(false, false, false, 4),
                null,
                128
            )
            // Takes the result of createDefinition above, so that call must run before this one.
            vd.g_2.a(context.b as HashSet<*>, layoutManagerDef)
            // Register SelectedContactsAdapter
            val selectedAdapterDef = qn.a_2(
                qualifier,
                SelectedContactsAdapter::class,
                null,
                SelectedAdapterDef,
                Kind.Singleton,
                emptyList(),
                qn.d_2(false, false, false, 4),
                null,
                128
            )
            // Builds from the fragment's view lifecycle, so resolve it only after the fragment's
            // view is created.
            vd.g_2.a(context.b as HashSet<*>, selectedAdapterDef)
            // Register ContactPagedListProvider
            val factoryProviderDef = qn.a_2(
                qualifier,
                ContactPagedListProvider::class,
                null,
                SelectedContactsFactoryDef,
                Kind.Singleton,
                emptyList(),
                qn.d_2(false, false, false, 4),
                null,
                128
            )
            // Resolution fails unless schedulers named MainScheduler and DbScheduler can be
            // resolved.
            vd.g_2.a(context.b as HashSet<*>, factoryProviderDef)
            // Register SelectableContactsAdapter
            val selectableAdapterDef = qn.a_2(
                qualifier,
                SelectableContactsAdapter::class,
                null,
                SelectableAdapterDef,
                Kind.Singleton,
                emptyList(),
                qn.d_2(false, false, false, 4),
                null,
                128
            )
            // Takes the selection as a parameter, so callers must supply an ObservableList when
            // resolving it.
            vd.g_2.a(context.b as HashSet<*>, selectableAdapterDef)
            // Register List<Contact>
            val contactsListDef = qn.a_2(
                qualifier,
                List::class,
                null,
                ContactsExtraDef,
                Kind.Singleton,
                emptyList(),
                qn.d_2(false, false, false, 4),
                null,
                128
            )
            // Seeds the view model's initial selection from the activity intent, or with an empty
            // list.
            vd.g_2.a(context.b as HashSet<*>, contactsListDef)
            // Register BaseContactsAdapter
            val baseContactsAdapterDef = qn.a_2(
                qualifier,
                BaseContactsAdapter::class,
                null,
                BaseAdapterDef,
                Kind.Singleton,
                emptyList(),
                qn.d_2(false, false, false, 4),
                null,
                128
            )
            // Resolving BaseContactsAdapter builds its own SelectableContactsAdapter, separate
            // from the one bound above.
            vd.g_2.a(context.b as HashSet<*>, baseContactsAdapterDef)
            // Register ObservableList<Contact> for SelectedViewModel
            val selectedListDef = qn.a_2(
                qualifier,
                ObservableList::class,
                null,
                SelectedViewModelDef,
                Kind.Singleton,
                emptyList(),
                qn.d_2(false, false, false, 4),
                null,
                128
            )
            // Exposes the view model's list, so the adapters and the view model share one
            // selection.
            vd.g_2.a(context.b as HashSet<*>, selectedListDef)
            // The scope key is recorded only after all definitions have been added.
            module.e.add(classKey)
        }
    }
}
