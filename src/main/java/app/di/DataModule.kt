/*
 * Groups five singleton definitions into one Koin module; the first three are bound to explicit
 * types and the last two to their inferred types.
 */
package app.di

import app.sync.ChannelSyncer2
import app.sync.ModelSyncer
import app.sync.SyncerDependencies
import org.koin.dsl.module

internal val DataModule = module {
    single<ModelSyncer>(definition = SyncerProvider2)
    single<ChannelSyncer2>(definition = SyncRequestProvider)
    single<SyncerDependencies>(definition = MessageSyncerDefinition)
    single(definition = FullSyncerDefinition)
    single(definition = NetworkServiceDefinition)
}
