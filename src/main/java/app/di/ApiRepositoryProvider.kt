/*
 * Assembles a TimelineInteractor from five dependencies resolved in the Koin scope and ignores the
 * parameter holder.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import app.repository.PostRepository
import app.repository3.CommentableRepository
import app.repository3.TimelineInteractor
import app.channel.store.SessionPrefs
import app.error.ErrorHandler
import org.koin.core.scope.Scope

object ApiRepositoryProvider : Function2<Scope, ParametersHolder, TimelineInteractor> {
    override fun invoke(`$this$single`: Scope, it: ParametersHolder): TimelineInteractor {
        // The arguments are positional: the API, ErrorHandler, SessionPrefs, PostRepository and
        // CommentableRepository must stay in this order to match the constructor, and each is
        // resolved without a qualifier.
        return TimelineInteractor(`$this$single`.get(CoyoApiInterface::class, null, null), `$this$single`.get(ErrorHandler::class, null, null), `$this$single`.get(SessionPrefs::class, null, null), `$this$single`.get(PostRepository::class, null, null), `$this$single`.get(CommentableRepository::class, null, null))
    }
}
