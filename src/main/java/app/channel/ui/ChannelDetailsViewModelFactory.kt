/*
 * Creates ChannelDetailsViewModel for the factory definition by resolving each constructor
 * argument from the Koin scope it is invoked with; the caller's parameters are ignored.
 */
package app.channel.ui

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import app.callbacks.ChannelDetailsViewModel
import app.channel.store.SessionPrefs
import app.error.ErrorHandler
import app.persistence.dao.ProfileDao
import app.persistence.dao.TaskDao
import app.repository2.StringProvider
import app.repository3.ChannelRepository
import io.reactivex.Scheduler

object ChannelDetailsViewModelFactory : Function2<Scope, ParametersHolder, ChannelDetailsViewModel> {
  override fun invoke(
    scope: Scope,
    parameters: ParametersHolder
  ): ChannelDetailsViewModel {
    // The scheduler and the channel id are looked up by qualifier. The id comes from the scoped
    // "ChannelId" definition, which falls back to a default channel's id when the intent has no
    // extra. Each cast assumes the scope resolves a value of that type.
    return ChannelDetailsViewModel(
        mainScheduler = scope.get(Scheduler::class, named("MainScheduler"), null) as Scheduler,
        channelsRepository = scope.get(ChannelRepository::class, null, null) as ChannelRepository,
        errorHandler = scope.get(ErrorHandler::class, null, null) as ErrorHandler,
        sharedPrefsStorage = scope.get(SessionPrefs::class, null, null) as SessionPrefs,
        channelId = scope.get(String::class, named("ChannelId"), null) as String,
        channelDao = scope.get(TaskDao::class, null, null) as TaskDao,
        unreadMessageCountDao = scope.get(ProfileDao::class, null, null) as ProfileDao,
        translationsRepository = scope.get(StringProvider::class, null, null) as StringProvider
        )
  }
}
