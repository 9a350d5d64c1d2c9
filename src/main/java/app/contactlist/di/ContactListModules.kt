/*
 * Declares two Koin modules for the contact list. contactListModule binds definitions to the
 * HomeContactsFragment scope, so scoped entries live as long as that scope. fragmentModule holds
 * unscoped definitions that take their inputs from call parameters.
 */
package app.contactlist.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

object ContactListModules {
    val contactListModule = module {
        // Definitions in this scope look up HomeContactsFragment from the scope itself.
        scope<HomeContactsFragment> {
            viewModel(definition = LiveViewModelDefinition)
            // A factory, so each request runs a new paging query and returns a separate LiveData.
            factory(definition = PagedRepositoryDefinition)
            // Both layout manager definitions return LinearLayoutManager, so callers must ask with
            // the matching name to get the right one.
            scoped(named("ColleaguesLayoutManager"), definition = ActivityLayoutManagerDefinition)
            scoped(named("NewColleaguesLayoutManager"), definition = LegacyActivityLayoutManagerDefinition)
            // HomeAdapterDefinition looks this adapter up by the same name, so renaming one
            // requires renaming the other.
            scoped(named("HomeContactsAdapter"), definition = ContactsAdapterDefinition)
            scoped(definition = ContactsPresenterDefinition)
            scoped(definition = HomeAdapterDefinition)
            scoped(definition = SearchConfigDefinition)
            scoped(definition = PagingConfigDefinition)
            scoped(definition = HomeFragmentContextDefinition)
        }
    }
    /**
     * These definitions read their inputs from call parameters, so the caller must pass them when
     * resolving.
     */
    val fragmentModule = module {
        viewModel(definition = ViewModelDefinition)
        factory(definition = FragmentLayoutManagerDefinition)
        factory(definition = FragmentAdapterDefinition)
    }
}
