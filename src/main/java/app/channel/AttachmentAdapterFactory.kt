/*
 * Koin definition function that builds an AttachmentAdapter from the scope; the
 * GroupChannelActivity found in the scope serves as both the dismiss listener and the lifecycle
 * owner.
 */
package app.channel

import com.quaranix.messenger.android.feature.channel.GroupChannelActivity
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object AttachmentAdapterFactory : Function2<Scope, ParametersHolder, Any> {

    override fun invoke(scope: Scope, params: ParametersHolder): Any {
        return AttachmentAdapter(
            imageLoader = scope.get(),
            dismissFileUploadListener = scope.get<GroupChannelActivity>(),
            previewManager = scope.get(),
            fileUploader = scope.get(),
            lifecycleOwner = scope.get<GroupChannelActivity>()
        )
    }
}
