package app.channelcreate

import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

/**
 * Builds the view model from scope dependencies; the parameters are not used.
 */
internal object ViewModelFactory : (Scope, un.a_2) -> ChannelCreateViewModel {
    override fun invoke(scope: Scope, parameters: un.a_2): ChannelCreateViewModel =
        ChannelCreateViewModel(
            mainScheduler = scope.get(named("MainScheduler")),
            globalErrorHandler = scope.get(),
            repository = scope.get(),
            sessionPrefs = scope.get(),
        )
}
