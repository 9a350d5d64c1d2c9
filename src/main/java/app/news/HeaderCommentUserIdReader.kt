package app.news

import com.quaranix.messenger.android.feature.comments.SubCommentActivity
import org.koin.core.scope.Scope

object HeaderCommentUserIdReader: (Scope, un.a_2) ->
String {
    override fun invoke(
        scope: Scope,
        parameters: un.a_2
    ): String {
        return scope.get<SubCommentActivity>().let {
            val args = it.intent
            // A missing extra yields an empty string, never null.
            args.getStringExtra("headerCommentUserId") ?: ""
        }
    }
}
