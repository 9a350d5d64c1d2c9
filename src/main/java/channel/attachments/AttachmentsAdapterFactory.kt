package channel.attachments

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.image.AvatarImageLoader
import app.photo.AttachmentsListener

import ParametersHolder
import Scope

object AttachmentsAdapterFactory : Function2<b_2, a_2, AttachmentsAdapter> {
    override fun invoke(scope: b_2, p: a_2): AttachmentsAdapter {
        // The click listener comes from the resolve parameters, not from the scope.
        val (onClickPhotoGallery: AttachmentsListener) = p
        return AttachmentsAdapter(scope.get(AvatarImageLoader::class, null, null), onClickPhotoGallery)
    }
}
