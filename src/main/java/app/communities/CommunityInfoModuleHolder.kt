package app.communities

import org.koin.core.module.Module

/**
 * The name under which ModelTypeRegistry lists this package's Koin module.
 */
object CommunityInfoModule {
    val module: Module
        get() = app.communities.communityInfoModule
}
