/*
 * Creates ChannelMemberActionsViewModel by resolving its repository, error handler and string
 * provider from the scope; the caller's parameters are unused.
 */
package app.channel.ui

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.callbacks.ChannelMemberActionsViewModel
import app.error.ErrorHandler
import app.repository2.StringProvider
import app.repository3.ChannelRepository

object ChannelMembersViewModelFactory : Function2<Scope, ParametersHolder, ChannelMemberActionsViewModel> {
  override fun invoke(
    scope: Scope,
    parameters: ParametersHolder
  ): ChannelMemberActionsViewModel {
    // Registered as a factory, so each lookup runs this again and yields a new view model, unlike
    // the scoped adapter.
    return ChannelMemberActionsViewModel(
        channelsRepository = scope.get(ChannelRepository::class, null, null) as ChannelRepository,
        errorHandler = scope.get(ErrorHandler::class, null, null) as ErrorHandler,
        translationsRepository = scope.get(StringProvider::class, null, null) as StringProvider
    )
  }
}
