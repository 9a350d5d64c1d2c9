/*
 * Assembles a ChannelPresenter from the Koin scope. The channel id is the String bound under the
 * "ChannelId" qualifier. The message DAO wrapper, session preferences, scroll controller and error
 * handler are each found by type with no qualifier. Named arguments map each value to its
 * constructor parameter.
 */
package app.channel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import app.repository.MessageDaoWrapper
import app.error.ErrorHandler
import app.channel.store.SessionPrefs

internal object ChannelPresenterDefinition : Function2<Scope, ParametersHolder, ChannelPresenter> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ChannelPresenter {
        // Needs a String bound with this qualifier in the same scope; Koin throws if none is
        // registered.
        val channelId: String = scope.get(String::class, named("ChannelId"), null)
        val messageDao: MessageDaoWrapper = scope.get(MessageDaoWrapper::class, null, null)
        val sharedPreferences: SessionPrefs = scope.get(SessionPrefs::class, null, null)
        val scrollController: ChannelScrollController = scope.get(ChannelScrollController::class, null, null)
        val errorHandler: ErrorHandler = scope.get(ErrorHandler::class, null, null)
        return ChannelPresenter(
            channelId = channelId,
            messageDaoWrapper = messageDao,
            sharedPreferences = sharedPreferences,
            scroller = scrollController,
            errorHandler = errorHandler
        )
    }
}
