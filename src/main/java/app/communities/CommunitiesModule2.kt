/*
 * Koin module giving CommunitiesListActivity's scope one String instance, and a new
 * CommunityRepository on each request.
 */
package app.communities

import com.quaranix.messenger.android.feature.communities.CommunitiesListActivity
import org.koin.dsl.module

object CommunitiesModule2 {
val communitiesModule = module {
    scope<CommunitiesListActivity> {
        scoped(definition = ScopedEmptyStringDefinition)
    }

    factory(definition = CommunityRepositoryFactory)
}
}
