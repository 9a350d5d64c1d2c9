/*
 * Suspends while asking the API for the comments that target a single file, passing only its id
 * and the stored user id as sender.
 */
package app.repository2

import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.persistence.data.FileDetails

suspend fun FileDetailsRepository.getDetailCommentCount(details: FileDetails) = api.getComments(
    targetType = TargetTypeEnum.FILE.value,
    senderId = sharedPrefsStorage.getUserId(),
    ids = listOf(details.id)
)
