/*
 * Koin factory constructing a ChannelListViewModel from thirteen scope lookups passed by position.
 */
package app.sharereceiver

import app.channellist.ChannelListViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object ChannelsPresenterFactory : (Scope, ParametersHolder) -> ChannelListViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): ChannelListViewModel {
        // The order must match the constructor: the 1st argument takes MainScheduler, the 9th to
        // 11th take DbScheduler, DbExecutor and DbDispatcher, and the rest resolve by type.
        return ChannelListViewModel(
            scope.get(named("MainScheduler")),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(),
            scope.get(named("DbScheduler")),
            scope.get(named("DbExecutor")),
            scope.get(named("DbDispatcher")),
            scope.get(),
            scope.get()
        )
    }
}
