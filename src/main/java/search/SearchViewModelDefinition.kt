/*
 * Koin definition for SearchViewModel. Coroutine work runs on the "ApiDispatcher" context, data
 * comes from the RepositoryBundle, and the SearchDomain is resolved under the "searchDomain"
 * qualifier, so a definition must be registered under that name.
 */
package search

import app.error.ErrorHandler
import app.repository2.RepositoryBundle
import app.repository2.StringProvider
import com.quaranix.messenger.android.feature.search.SearchDomain
import org.koin.core.definition.Definition
import org.koin.core.qualifier.named
import kotlin.coroutines.CoroutineContext

val searchViewModelDefinition : Definition<SearchViewModel> = {
        SearchViewModel(
                coroutineCtx = get<CoroutineContext>(named("ApiDispatcher")),
                searchRepository = get<RepositoryBundle>(),
                errorHandler = get<ErrorHandler>(),
                searchDomain = get<SearchDomain>(named("searchDomain")),
                translationsRepository = get<StringProvider>()
        )
}
