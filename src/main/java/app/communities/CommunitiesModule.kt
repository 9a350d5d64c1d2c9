package app.communities

import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Built from CommunitiesModuleDefinition with both flags passed as false.
 */
val communitiesModule: Module =

    module(false, CommunitiesModuleDefinition)
