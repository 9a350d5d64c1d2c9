/*
 * Reads the header comment's user slug from the intent of the scoped SubCommentActivity, and gives
 * an empty string when that extra is missing.
 */
package app.news

import com.quaranix.messenger.android.feature.comments.SubCommentActivity
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object HeaderUserSlugExtractor : Function2<Scope, ParametersHolder, String> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): String {
        val activity = scope.get<SubCommentActivity>()
        return activity.intent.getStringExtra("headerCommentUserSlug") ?: ""
    }
}
