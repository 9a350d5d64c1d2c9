package app.fileDetails

import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import kotlinx.coroutines.CoroutineScope

/**
 * The target type is always FILE; false dislikes the item.
 */
internal suspend fun FileDetailsViewModel.likeDislikeItem(likeAction: Boolean, fileId: String, fileTitle: String) {
    if (likeAction) likesRepository.likeItem(TargetTypeEnum.FILE, fileId, fileTitle) else likesRepository.dislikeItem(TargetTypeEnum.FILE, fileId, fileTitle)
}

/**
 * The like / unlike request as a launch block: runs likeDislikeItem on [viewModel] for the file
 * [originId], with [senderId] passed as likeDislikeItem's third argument.
 */
internal class LikeDislikeItemCoroutine(
    private val like: Boolean,
    private val viewModel: FileDetailsViewModel,
    private val originId: String,
    private val senderId: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.likeDislikeItem(like, originId, senderId)
}
