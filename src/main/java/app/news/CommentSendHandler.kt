/*
 * Sends the comments input's text through the fragment's comments view model, then hides the
 * keyboard. The first callback clears the input, and the refusal callback replays the current
 * locked message through a CommentsObserver.
 */
package app.news

import android.view.View
import app.chat.attachment.hideKeyboard
import com.quaranix.messenger.android.feature.home.news.CommentsFragment
import com.quaranix.reisser.engage.android.R

internal class CommentSendHandler(private val fragment: CommentsFragment) :
    Function2<String, Boolean, Unit?> {

    override fun invoke(message: String, p2: Boolean) {
        val commentsViewModel = fragment.commentsViewModel
        commentsViewModel.sendComment(
            message,
            { fragment.clearInput() },
            // Refused, as when commenting is locked: the locked message is shown.
            { fragment.commentsViewModel.commentingLockedMessage.value?.let { CommentsObserver(fragment, 10).onChanged(it) } }
        )
        // The fragment's view must exist here, since the !! throws when it is null.
        val inputBox = fragment.view?.findViewById<View>(R.id.inputBox)!!
        inputBox.hideKeyboard()
    }

}
