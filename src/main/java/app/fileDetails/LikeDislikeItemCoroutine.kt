package app.fileDetails

import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum

/**
 * The target type is always FILE; false dislikes the item.
 */
internal suspend fun FileDetailsViewModel.likeDislikeItem(likeAction: Boolean, fileId: String, fileTitle: String) {
    if (likeAction) likesRepository.likeItem(TargetTypeEnum.FILE, fileId, fileTitle) else likesRepository.dislikeItem(TargetTypeEnum.FILE, fileId, fileTitle)
}
