/*
 * Builds a LinkPreviewInteractor from the CoyoApiInterface and ErrorHandler resolved in the given
 * Koin scope, and never reads the parameter holder.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import app.repository3.LinkPreviewInteractor
import app.error.ErrorHandler
import org.koin.core.scope.Scope

object ApiDataSourceProvider : Function2<Scope, ParametersHolder, LinkPreviewInteractor> {
    override fun invoke(`$this$single`: Scope, it: ParametersHolder): LinkPreviewInteractor {
        // Both lookups pass no qualifier and no parameters, so only the unqualified definition of
        // each class can be used.
        return LinkPreviewInteractor(`$this$single`.get(CoyoApiInterface::class, null, null), `$this$single`.get(ErrorHandler::class, null, null))
    }
}
