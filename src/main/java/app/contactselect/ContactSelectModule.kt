package app.contactselect

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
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
import app.model.Contact
import app.model.ContactItem

object ContactSelectModule {
    /**
     * Built once when the object loads, and ContactSelectDefinitions supplies every definition.
     */
    public val module = module(false, ContactSelectDefinitions)

    object ContactSelectDefinitions : (Module) -> Unit {
        override fun invoke(module: Module) {
            // Every definition below is keyed to ContactSelectionFragment, so it resolves only
            // inside that fragment's scope.
            val classKey = TypeQualifier(ContactSelectionFragment::class)
            val context = ScopeDSL(classKey, module)
            val qualifier = context.scopeQualifier
            // Register ContactsViewModel
            context.viewModel<ContactsViewModel> { SelectedContactsViewModelDef(this, it) }
            // The view model is registered as Factory, while every other definition here is
            // Single.
            val lookupResult = named("SelectedContactsLayoutManager")
            // Register LinearLayoutManager
            context.scoped<LinearLayoutManager>(lookupResult) { LayoutManagerDef(this, it) }
            // Takes the result of createDefinition above, so that call must run before this one.
            // Register SelectedContactsAdapter
            context.scoped<SelectedContactsAdapter> { SelectedAdapterDef(this, it) }
            // Builds from the fragment's view lifecycle, so resolve it only after the fragment's
            // view is created.
            // Register ContactPagedListProvider
            context.scoped<ContactPagedListProvider> { SelectedContactsFactoryDef(this, it) }
            // Resolution fails unless schedulers named MainScheduler and DbScheduler can be
            // resolved.
            // Register SelectableContactsAdapter
            context.scoped<SelectableContactsAdapter> { SelectableAdapterDef(this, it) }
            // Takes the selection as a parameter, so callers must supply an ObservableList when
            // resolving it.
            // Register List<Contact>
            context.scoped<List<Contact>> { ContactsExtraDef(this, it) }
            // Seeds the view model's initial selection from the activity intent, or with an empty
            // list.
            // Register BaseContactsAdapter
            context.scoped<BaseContactsAdapter<ContactItem, *>> { BaseAdapterDef(this, it) }
            // Resolving BaseContactsAdapter builds its own SelectableContactsAdapter, separate
            // from the one bound above.
            // Register ObservableList<Contact> for SelectedViewModel
            context.scoped<ObservableList<Contact>> { SelectedViewModelDef(this, it) }
            // Exposes the view model's list, so the adapters and the view model share one
            // selection.
            // The scope key is recorded only after all definitions have been added.
            module.scope(classKey) {}
        }
    }
}
