package app.channel

import app.repository.MessageDaoWrapper
import app.error.ErrorHandler
import app.channel.store.SessionPrefs

/**
 * Wires a ChannelPresenter from the scope's dependencies.
 */
internal object ChannelPresenterDefinition : Function2<xn.b_2, un.a_2, ChannelPresenter> {
    override fun invoke(scope: xn.b_2, parameters: un.a_2): ChannelPresenter {
        // Uses the same "ChannelId" qualifier as DraftManagerDefinition, so presenter and draft
        // manager get the same channel id.
        val channelId: String = scope.c(String::class, wc.a_2.e("ChannelId"), null)
        val messageDao: MessageDaoWrapper = scope.c(MessageDaoWrapper::class, null, null)
        val sharedPreferences: SessionPrefs = scope.c(SessionPrefs::class, null, null)
        val scrollController: ChannelScrollController = scope.c(ChannelScrollController::class, null, null)
        val errorHandler: ErrorHandler = scope.c(ErrorHandler::class, null, null)
        return ChannelPresenter(
            channelId = channelId,
            messageDaoWrapper = messageDao,
            sharedPreferences = sharedPreferences,
            scroller = scrollController,
            errorHandler = errorHandler
        )
    }
}
