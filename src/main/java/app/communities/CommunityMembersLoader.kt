/*
 * Fetches a community's members into live data through the view model's repository, hands any
 * exception to its errorHandler and leaves the live data as it was.
 */
package app.communities

import androidx.lifecycle.MutableLiveData
import com.quaranix.messenger.android.io.persistence.data.CommunityMember

suspend fun CommunityDetailsViewModel.loadCommunityMembers(
    membersLiveData: MutableLiveData<List<CommunityMember>>,
    communityIdOrSlug: String,

    ) {
    try {
        val members = communityRepository.getCommunityMembers(communityIdOrSlug)
        membersLiveData.value = members
    } catch (ex: Exception) {
        errorHandler.handle(ex)
    }
}
