/*
 * Looks up a community from the url on navigator.apiScheduler, then opens its details screen or
 * shows a no-permission toast. Any exception goes to navigator.errorHandler.
 */
package app.features

import app.input.ClipboardHelper
import com.quaranix.reisser.engage.android.R
import kotlinx.coroutines.withContext

class CommunityUrlHandler(
    private val navigator: UrlNavigator,
    private val url: String
) {
    suspend fun goToCommunityFromUrl() {
        try {
            val community = withContext(navigator.apiScheduler) {
                navigator.communityRepository.getCommunityByIdOrSlug(url)
            }
            // A null lookup counts as no access rather than an error, and the details screen is
            // opened with the raw url, not the fetched community.
            if (community != null) {
                navigator.navigator.openCommunityDetails(url)
            } else {
                navigator.context?.let { context ->
                    ClipboardHelper.showToast(context, R.string.shared_no_permission_subtitle)
                }
            }
        } catch (e: Exception) {
            navigator.errorHandler.handle(e)
        }
    }
}
