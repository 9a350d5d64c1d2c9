/*
 * Koin parameter factory that reads showFreezeComments from the scoped SubCommentActivity's
 * intent; a missing extra yields false, unlike the writing flag.
 */
package app.news

import com.quaranix.messenger.android.feature.comments.SubCommentActivity
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object FreezeCommentsExtractor : (Scope, ParametersHolder) -> Boolean {
    override fun invoke(scope: Scope, params: ParametersHolder): Boolean =
        scope.get<SubCommentActivity>().intent.getBooleanExtra("showFreezeComments", false)
}
