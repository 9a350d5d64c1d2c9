/*
 * Koin definition that builds a MediaRequestFactory from the scope's CoyoApiInterface and
 * FileCompressor. Each invocation yields a new instance, and the parameters holder is ignored.
 */
package app.di

import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.util.FileCompressor
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.repository3.MediaRequestFactory

class UtilRepositoryDefinition() : Lambda<MediaRequestFactory>(2), Function2<Scope, ParametersHolder, MediaRequestFactory> {
    override fun invoke(p1: Scope, p2: ParametersHolder): MediaRequestFactory = MediaRequestFactory(p1.get<CoyoApiInterface>(), p1.get<FileCompressor>())
}
