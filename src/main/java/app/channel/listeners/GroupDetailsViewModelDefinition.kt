/*
 * Creates the extended channel details view model with the main scheduler, the repository, the
 * session prefs, the DAOs and the string provider, all taken from the current scope.
 */
package app.channel.listeners

import app.callbacks.ExtendedChannelDetailsViewModel
import app.channel.store.SessionPrefs
import app.error.ErrorHandler
import app.persistence.dao.ProfileDao
import app.persistence.dao.TaskDao
import app.repository2.StringProvider
import app.repository3.ChannelRepository
import io.reactivex.Scheduler
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import app.di.DefinitionParameters

object GroupDetailsViewModelDefinition : Function2<Scope, DefinitionParameters, ExtendedChannelDetailsViewModel> {
  override fun invoke(scope: Scope, parameters: DefinitionParameters): ExtendedChannelDetailsViewModel {
    // The channel id is the scoped "ChannelId" string, so this only resolves in a scope that
    // defines that name, such as the group details activity scope.
    return ExtendedChannelDetailsViewModel(scope.get<Scheduler>(named("MainScheduler")), scope.get<ChannelRepository>(), scope.get<ErrorHandler>(), scope.get<SessionPrefs>(), scope.get<String>(named("ChannelId")), scope.get<TaskDao>(), scope.get<ProfileDao>(), scope.get<StringProvider>())
  }
}
