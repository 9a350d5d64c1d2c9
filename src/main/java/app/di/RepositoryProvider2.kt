/*
 * Creates a CommentsInteractor from four unqualified scope bindings.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import app.error.ErrorHandler
import app.repository3.CommentsInteractor
import app.repository.CommentRepository
import app.channel.store.SessionPrefs

/**
 * The CommentRepository is passed as commentDao and SessionPrefs as sharedPrefs. If any of the
 * four definitions is missing, creation fails when this runs.
 */
val RepositoryProvider2: Scope.(ParametersHolder) -> CommentsInteractor = {
    CommentsInteractor(
        api = get<CoyoApiInterface>(CoyoApiInterface::class, null, null),
        commentDao = get<CommentRepository>(CommentRepository::class, null, null),
        errorHandler = get<ErrorHandler>(ErrorHandler::class, null, null),
        sharedPrefs = get<SessionPrefs>(SessionPrefs::class, null, null)
    )
}
