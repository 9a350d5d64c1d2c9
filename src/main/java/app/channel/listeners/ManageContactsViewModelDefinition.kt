package app.channel.listeners

import app.callbacks.ChannelMemberActionsViewModel
import app.error.ErrorHandler
import app.repository2.StringProvider
import app.repository3.ChannelRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ManageContactsViewModelDefinition : Function2<Scope, ParametersHolder, ChannelMemberActionsViewModel> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): ChannelMemberActionsViewModel {
    // All three dependencies come from the enclosing scope; call-time parameters are ignored.
    return ChannelMemberActionsViewModel(scope.get<ChannelRepository>(), scope.get<ErrorHandler>(), scope.get<StringProvider>())
  }
}
