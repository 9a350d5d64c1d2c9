/*
 * Builds SelectedFiltersAdapter around the SearchFragment resolved in the current scope.
 */
package search

import org.koin.core.definition.Definition

val selectedFilterAdapterDefinition : Definition<SelectedFiltersAdapter> = {
        SelectedFiltersAdapter(get<SearchFragment>())
}
