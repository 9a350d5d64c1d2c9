/*
 * Builds the channel screen's ChannelPresenter by resolving five dependencies from the Koin scope
 * and passing them to its constructor in order. The channel id comes from the String definition
 * named "ChannelId", and every other dependency is looked up by type alone. The object has the
 * shape of a Koin definition, and it never reads the parameters holder.
 */
package app.channel

import org.koin.core.parameter.ParametersHolder
import app.channel.store.SessionPrefs
import app.error.ErrorHandler
import app.repository.MessageDaoWrapper
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope

object ChannelDataSourceFactory : Function2<Scope, ParametersHolder, ChannelPresenter> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ChannelPresenter {
        val channelId: String =
            scope.get(clazz = String::class, qualifier = named("ChannelId"), parameters = null)
        val messageDaoWrapper: MessageDaoWrapper =
            scope.get(clazz = MessageDaoWrapper::class, qualifier = null, parameters = null)
        val sessionPrefs: SessionPrefs =
            scope.get(clazz = SessionPrefs::class, qualifier = null, parameters = null)
        val messagePersistence: ChannelScrollController =
            scope.get(clazz = ChannelScrollController::class, qualifier = null, parameters = null)
        val errorHandler: ErrorHandler =
            scope.get(clazz = ErrorHandler::class, qualifier = null, parameters = null)
        return ChannelPresenter(
            channelId,
            messageDaoWrapper,
            sessionPrefs,
            messagePersistence,
            errorHandler
        )
    }
}
