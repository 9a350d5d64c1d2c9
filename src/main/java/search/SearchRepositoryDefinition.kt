/*
 * Koin definition that bundles the API interface with the page and community repositories into a
 * single RepositoryBundle, which SearchViewModel receives as its repository.
 */
package search

import app.repository2.CommunityRepository
import app.repository2.RepositoryBundle
import app.repository3.PageRepository
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import org.koin.core.definition.Definition

val searchRepositoryDefinition : Definition<RepositoryBundle> = {
    RepositoryBundle(
        get<CoyoApiInterface>(),
        pageRepository = get<PageRepository>(),
        communityRepository = get<CommunityRepository>()
    )
}
