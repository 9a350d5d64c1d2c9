/*
 * Koin definition that builds a CommunityRepository from injected dependencies. Its coroutine
 * context is resolved under the "ApiDispatcher" qualifier, so repository work runs on that
 * context.
 */
package app.communities

import app.repository2.CommunityRepository
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import org.koin.core.definition.Definition
import org.koin.core.qualifier.named

val CommunityRepositoryFactory: Definition<CommunityRepository> = {
    CommunityRepository(
        api = get<CoyoApiInterface>(),
        communityDao = get(),
        appsDao = get(),
        sharedPrefsStorage = get(),
        errorHandler = get(),
        invalidationTracker = get(),
        coroutineContext = get(named("ApiDispatcher"))
    )
}
