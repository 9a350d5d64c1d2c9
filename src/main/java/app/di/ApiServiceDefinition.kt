/*
 * Koin definition that produces a CommentableRepository wired to the API interface, session
 * preferences, the in-memory database and the error handler, all taken from the resolving scope.
 */
package app.di

import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.persistence.CoyoMemoryDatabase
import kotlin.jvm.internal.Lambda
import app.channel.store.SessionPrefs
import app.repository3.CommentableRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.error.ErrorHandler

class ApiServiceDefinition() : Lambda<CommentableRepository>(2), Function2<Scope, ParametersHolder, CommentableRepository> {
    /**
     * Each call constructs a new repository. Whether it is shared depends on how the definition is
     * registered.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): CommentableRepository = CommentableRepository(p1.get<CoyoApiInterface>(), p1.get<SessionPrefs>(), p1.get<CoyoMemoryDatabase>(), p1.get<ErrorHandler>())
}
