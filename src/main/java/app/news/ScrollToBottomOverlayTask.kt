/*
 * Fades out the comments screen's scroll-to-bottom overlay five seconds after being called.
 */
package app.news

import android.view.View
import app.chat.attachment.fadeOutDefault
import com.quaranix.messenger.android.feature.home.news.CommentsFragment
import com.quaranix.reisser.engage.android.R
import kotlinx.coroutines.delay

suspend fun CommentsFragment.showScrollToBottomOverlayAfterDelay() {
    delay(5000)
    // The non-null assertion throws if the fragment has no view by then or the overlay is not in
    // it.
    view?.findViewById<View>(R.id.scrollToBottomOverlay)!!.fadeOutDefault()
}
