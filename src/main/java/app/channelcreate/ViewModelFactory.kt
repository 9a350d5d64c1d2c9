/*
 * Builds the channel creation view model from a Koin scope, taking the scheduler by the name
 * MainScheduler and the error handler, channel repository and preferences storage by type.
 */
package app.channelcreate

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

internal object ViewModelFactory : (Scope, ParametersHolder) -> ChannelCreateViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ChannelCreateViewModel =
        ChannelCreateViewModel(
            mainScheduler = scope.get(named("MainScheduler")),
            viewModelErrorHandler = scope.get(),
            channelsRepository = scope.get(),
            sharedPrefsStorage = scope.get(),
        )
}
