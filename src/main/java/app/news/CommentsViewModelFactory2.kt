/*
 * Builds an AttachmentAdapter for Koin out of the given scope, resolving the image loader, preview
 * manager, upload manager and a CommentsFragment from it.
 */
package app.news

import app.channel.AttachmentAdapter
import app.image.AvatarImageLoader
import app.sync.PreviewManager
import app.sync.UploadManager
import com.quaranix.messenger.android.feature.home.news.CommentsFragment
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

    object CommentsViewModelFactory2 : Function2<Scope, ParametersHolder, AttachmentAdapter>{
        override fun invoke(scope: Scope, params: ParametersHolder): AttachmentAdapter{
            // The CommentsFragment taken from the scope is passed twice: once to hear about
            // dismissed uploads and once as the adapter's lifecycle owner.
            return  AttachmentAdapter(
                imageLoader = scope.get<AvatarImageLoader>(),
                dismissFileUploadListener = scope.get<CommentsFragment>(),
                previewManager = scope.get<PreviewManager>(),
                fileUploader = scope.get<UploadManager>(),
                lifecycleOwner = scope.get<CommentsFragment>(),
            )
        }
    }
