/*
 * Koin definition that takes SubCommentActivity from the scope and returns its
 * "headerCommentUserId" intent extra, or an empty string when that extra is absent.
 */
package app.news

import org.koin.core.parameter.ParametersHolder
import com.quaranix.messenger.android.feature.comments.SubCommentActivity
import org.koin.core.scope.Scope

object HeaderCommentUserIdReader: (Scope, ParametersHolder) ->
String {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): String {
        return scope.get<SubCommentActivity>().let {
            val args = it.intent
            args.getStringExtra("headerCommentUserId") ?: ""
        }
    }
}
