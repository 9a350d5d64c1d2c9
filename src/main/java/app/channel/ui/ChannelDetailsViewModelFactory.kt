package app.channel.ui

import app.callbacks.ChannelDetailsViewModel
import app.channel.store.SessionPrefs
import app.error.ErrorHandler
import app.persistence.dao.ProfileDao
import app.persistence.dao.TaskDao
import app.repository2.StringProvider
import app.repository3.ChannelRepository
import app.rx.Scheduler

/**
 * Each dependency is resolved from the scope; a cast throws if the resolved value has another
 * type.
 */
object ChannelDetailsViewModelFactory : Function2<xn.b_2, un.a_2, ChannelDetailsViewModel> {
  override fun invoke(
    scope: xn.b_2,
    parameters: un.a_2
  ): ChannelDetailsViewModel {
    return ChannelDetailsViewModel(
        mainThreadScheduler = scope.c(Scheduler::class, wc.a_2.e("MainScheduler"), null) as Scheduler,
        channelsRepository = scope.c(ChannelRepository::class, null, null) as ChannelRepository,
        errorHandler = scope.c(ErrorHandler::class, null, null) as ErrorHandler,
        sessionPrefs = scope.c(SessionPrefs::class, null, null) as SessionPrefs,
        channelId = scope.c(String::class, wc.a_2.e("ChannelId"), null) as String,
        taskDao = scope.c(TaskDao::class, null, null) as TaskDao,
        profileDao = scope.c(ProfileDao::class, null, null) as ProfileDao,
        stringProvider = scope.c(StringProvider::class, null, null) as StringProvider
        )
  }
}
