/*
 * Creates the member actions view model from the repository, error handler and string provider
 * found in the current scope.
 */
package app.channel.listeners

import app.callbacks.ChannelMemberActionsViewModel
import app.error.ErrorHandler
import app.repository2.StringProvider
import app.repository3.ChannelRepository
import org.koin.core.scope.Scope
import app.di.DefinitionParameters

object ManageContactsViewModelDefinition : Function2<Scope, DefinitionParameters, ChannelMemberActionsViewModel> {
  override fun invoke(scope: Scope, parameters: DefinitionParameters): ChannelMemberActionsViewModel {
    return ChannelMemberActionsViewModel(scope.get<ChannelRepository>(), scope.get<ErrorHandler>(), scope.get<StringProvider>())
  }
}
