/*
 * Requests like counts for one file by sending the FILE target type, the stored user id and a
 * one-element id list to the API. The raw Retrofit response is returned unchecked.
 */
package app.repository2

import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import retrofit2.Response
import com.quaranix.messenger.android.io.persistence.data.FileDetails

/**
 * Loads the likes of a single file.
 */
class DetailLikesSuspendLambda(
    val repository: FileDetailsRepository,
    val details: FileDetails
) : suspend () -> Response<Map<String, LikeCountResponse>> {

    override suspend fun invoke(): Response<Map<String, LikeCountResponse>> {
        return repository.api.getLikes(
            TargetTypeEnum.FILE.value,
            repository.sharedPrefsStorage.getUserId(),
            listOf(details.id)
        )
    }
}
