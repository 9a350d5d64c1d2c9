/*
 * Builds the comments list adapter as a Koin definition, resolving every dependency from the given
 * scope and ignoring the parameters. The scope's CommentsFragment supplies several of the
 * adapter's constructor arguments.
 */
package app.news

import recyclerview.SpacingDecoration
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.AttachmentIntents
import app.image.AvatarImageLoader
import app.repository2.StringProvider
import app.sync.AttachmentUploadManager
import app.sync.PreviewManager
import com.quaranix.messenger.android.feature.home.news.CommentsAdapter
import com.quaranix.messenger.android.feature.home.news.CommentsFragment
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.channel.store.SessionPrefs

/**
 * The fragment is resolved once and passed five times, plus its viewLifecycleOwner. Android only
 * provides that owner while the fragment's view exists, so this must run after the view is
 * created.
 */
internal val CommentsAdapterFactory2 = { scope: Scope, _: ParametersHolder ->
    val fragment = scope.get<CommentsFragment>()
    CommentsAdapter(
        scope.get<AvatarImageLoader>(),
        scope.get<SessionPrefs>(),
        scope.get<AttachmentUploadManager>(),
        scope.get<PreviewManager>(),
        scope.get<AttachmentIntents>(),
        fragment,
        fragment,
        fragment,
        fragment.viewLifecycleOwner,
        fragment,
        fragment,
        scope.get<SpacingDecoration>(),
        scope.get<StringProvider>()
    )
}
