/*
 * Copies the matching like count from a like-count response onto a file and returns the unwrapped
 * map to the caller.
 */
package app.repository2

import app.sync.unwrapBody
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.persistence.data.FileDetails
import retrofit2.Response

@Suppress("UNCHECKED_CAST")
suspend fun FileDetailsRepository.applyLikeCounts(likeCountResponse: Response<*>, fileDetails: FileDetails): Map<String, LikeCountResponse>? {
	// The body is cast unchecked; given keys "a" and "b" and a file id of "b", only the "b" entry
	// is set on the file.
	val likeCountMap = likeCountResponse.unwrapBody() as Map<String, LikeCountResponse>?
	if (likeCountMap != null) {
		for ((likeId, likeCountResponse) in likeCountMap) {
			if (fileDetails.id == likeId) {
				fileDetails.likeCountResponse = likeCountResponse
			}
		}
	}
	return likeCountMap
}
