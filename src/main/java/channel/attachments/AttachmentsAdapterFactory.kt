/*
 * Builds the scoped AttachmentsAdapter, taking the click listener from the first lookup parameter
 * and the image loader from the scope.
 */
package channel.attachments

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.image.AvatarImageLoader
import app.photo.AttachmentsListener


object AttachmentsAdapterFactory : Function2<Scope, ParametersHolder, AttachmentsAdapter> {
    override fun invoke(scope: Scope, p: ParametersHolder): AttachmentsAdapter {
        val (onClickPhotoGallery: AttachmentsListener) = p
        return AttachmentsAdapter(scope.get(AvatarImageLoader::class, null, null), onClickPhotoGallery)
    }
}
