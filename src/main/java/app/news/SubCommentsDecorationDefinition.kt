package app.news

import app.chat.attachment.DividerItemDecoration
import com.quaranix.messenger.android.feature.comments.SubCommentsFragment

/**
 * Needs SubCommentsFragment in scope; requireContext throws if it is detached.
 */
val subCommentsDecorationDefinition: xn.b_2.(un.a_2) -> DividerItemDecoration = {
    DividerItemDecoration(c<SubCommentsFragment>(SubCommentsFragment::class, null, null).requireContext())
}
