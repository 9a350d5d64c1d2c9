package app.channel.ui

import app.callbacks.ChannelMemberActionsViewModel
import app.error.ErrorHandler
import app.repository2.StringProvider
import app.repository3.ChannelRepository

/**
 * Needs only unqualified lookups; each cast throws if the scope yields a different type.
 */
object ChannelMembersViewModelFactory : Function2<xn.b_2, un.a_2, ChannelMemberActionsViewModel> {
  override fun invoke(
    scope: xn.b_2,
    parameters: un.a_2
  ): ChannelMemberActionsViewModel {
    return ChannelMemberActionsViewModel(
        channelsRepository = scope.c(ChannelRepository::class, null, null) as ChannelRepository,
        errorHandler = scope.c(ErrorHandler::class, null, null) as ErrorHandler,
        stringProvider = scope.c(StringProvider::class, null, null) as StringProvider
    )
  }
}
