/*
 * Builds an AttachmentAdapter from a Koin scope. It takes the image loader, preview manager and
 * upload manager from the scope, and it uses the SingleChannelActivity instance twice: once as the
 * listener for dismissing file uploads and once as the LifecycleOwner.
 */
package app.channel

import androidx.lifecycle.LifecycleOwner
import app.image.AvatarImageLoader
import app.sync.PreviewManager
import app.sync.UploadManager
import com.quaranix.messenger.android.feature.channel.SingleChannelActivity
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ChannelSenderFactory : (Scope, ParametersHolder) -> AttachmentAdapter {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AttachmentAdapter {
        // Both casts throw ClassCastException if the resolved activity does not implement
        // ContactSelectionListener or LifecycleOwner.
        return AttachmentAdapter(
            imageLoader = scope.get(AvatarImageLoader::class, null, null),
            dismissFileUploadListener = scope.get<Any>(SingleChannelActivity::class, null, null) as ContactSelectionListener,
            previewManager = scope.get(PreviewManager::class, null, null),
            fileUploader = scope.get(UploadManager::class, null, null),
            lifecycleOwner = scope.get<Any>(SingleChannelActivity::class, null, null) as LifecycleOwner
        )
    }
}
