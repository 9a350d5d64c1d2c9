/*
 * Builds a MyContactSource by resolving its six collaborators from the Koin scope and passing them
 * positionally. Parameters supplied at lookup time are ignored.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import app.persistence.dao.SessionDao
import app.repository3.MyContactSource
import app.features.FeatureFlags
import org.koin.core.scope.Scope
import app.channel.store.SessionPrefs
import app.repository.ContactRepository
import app.sync.AttachmentUploadManager

/**
 * Koin single definition creating a [MyContactSource].
 */
object ApiRepositoryProvider3 : Function2<Scope, ParametersHolder, MyContactSource> {
    override fun invoke(
        scope: Scope,
        it: ParametersHolder,
    ): MyContactSource {
        // Argument order must match the MyContactSource constructor. Each get throws if Koin has
        // no definition for that type, so creation fails rather than passing null.
        return MyContactSource(scope.get<CoyoApiInterface>(), scope.get<SessionPrefs>(), scope.get<FeatureFlags>(), scope.get<AttachmentUploadManager>(), scope.get<SessionDao>(), scope.get<ContactRepository>())
    }
}
