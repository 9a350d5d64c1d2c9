/*
 * Koin parameter factory that reads the allowWritingComments flag from the scoped
 * SubCommentActivity's intent, and defaults to true when the extra is absent.
 */
package app.news

import com.quaranix.messenger.android.feature.comments.SubCommentActivity
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AllowWritingExtractor : (Scope, ParametersHolder) -> Boolean {
    override fun invoke(scope: Scope, params: ParametersHolder): Boolean =
        scope.get<SubCommentActivity>().intent.getBooleanExtra("allowWritingComments", true)
}
