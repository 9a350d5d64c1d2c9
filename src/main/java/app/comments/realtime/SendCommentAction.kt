/*
 * Sends the typed message through the view model on a coroutine and hides the keyboard at once,
 * without waiting for the send. If the send reports a frozen-comment issue, a new observer is
 * attached to commentFrozen. Each call first detaches the observer left by the previous one, so at
 * most one stays registered.
 */
package app.comments.realtime

import android.view.View
import app.chat.attachment.hideKeyboard
import com.quaranix.messenger.android.feature.comments.SubCommentsFragment
import com.quaranix.reisser.engage.android.R
import kotlinx.coroutines.launch

class SendCommentAction(val fragment: SubCommentsFragment) : Function2<String, Boolean, Unit> {

    private var frozenObserver: CommentEventObserver? = null

    /**
     * The Boolean argument is ignored.
     */
    override fun invoke(message: String, unusedFlag: Boolean) {
        val viewModel = fragment.viewModel
        frozenObserver?.let { fragment.viewModel.commentFrozen.removeObserver(it) }
        val onFreezeCommentIssue: () -> Unit = {
            frozenObserver = CommentEventObserver(fragment, 10).also {
                fragment.viewModel.commentFrozen.observe(
                    fragment.viewLifecycleOwner,
                    it
                )
            }
        }
        viewModel.launch {
            viewModel.sendComment(message, EmptyCallback, onFreezeCommentIssue)
        }
        val view = fragment.view?.findViewById<View>(R.id.inputBox)!!
        view.hideKeyboard()
    }
}
