package app.di

import org.koin.dsl.module

/**
 * Each definition becomes a singleton, built lazily on its first request.
 */
internal val DataModule = module {
    single(definition = ModelSyncerDefinition)
    single(definition = ChannelSyncerDefinition)
    single(definition = SyncerDependenciesDefinition)
    single(definition = FullSyncerDefinition)
    single(definition = NetworkServiceDefinition)
}
