/*
 * Supplies the SearchDomain from the SearchActivity intent's "searchDomain" extra; the unchecked
 * cast throws if the extra is absent.
 */
package search

import com.quaranix.messenger.android.feature.search.SearchActivity
import com.quaranix.messenger.android.feature.search.SearchDomain
import org.koin.core.definition.Definition

val searchDomainDefinition: Definition<SearchDomain> = {
        (get<SearchActivity>().intent.getSerializableExtra("searchDomain") as SearchDomain)
}
