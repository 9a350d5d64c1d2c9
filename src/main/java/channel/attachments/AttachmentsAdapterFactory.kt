package channel.attachments

import app.image.AvatarImageLoader
import app.photo.AttachmentsListener

import un.a_2
import xn.b_2

object AttachmentsAdapterFactory : Function2<b_2, a_2, AttachmentsAdapter> {
    override fun invoke(scope: b_2, p: a_2): AttachmentsAdapter {
        // The click listener comes from the resolve parameters, not from the scope.
        val (onClickPhotoGallery: AttachmentsListener) = p
        return AttachmentsAdapter(scope.c(AvatarImageLoader::class, null, null), onClickPhotoGallery)
    }
}
