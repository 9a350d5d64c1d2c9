package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import errors.ErrorHandler
import app.repository3.CommentsInteractor
import app.repository.CommentRepository
import app.channel.store.SessionPrefs

/**
 * Besides the API and repository, CommentsInteractor needs SessionPrefs. All four are requested by
 * type with no name.
 */
val RepositoryProvider2: Scope.(ParametersHolder) -> Any? = {
    CommentsInteractor(
        coyoApiInterface = c<CoyoApiInterface>(CoyoApiInterface::class, null, null),
        commentRepository = c<CommentRepository>(CommentRepository::class, null, null),
        errorHandler = c<ErrorHandler>(ErrorHandler::class, null, null),
        sessionPrefs = c<SessionPrefs>(SessionPrefs::class, null, null)
    )
}
