/*
 * Koin definition creating a DividerItemDecoration from the Context of the scope's
 * SubCommentsFragment.
 */
package app.news

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.chat.attachment.DividerItemDecoration
import com.quaranix.messenger.android.feature.comments.SubCommentsFragment

val subCommentsDecorationDefinition: Scope.(ParametersHolder) -> DividerItemDecoration = {
    DividerItemDecoration(get<SubCommentsFragment>(SubCommentsFragment::class, null, null).requireContext())
}
