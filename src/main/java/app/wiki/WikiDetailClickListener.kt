/*
 * Runs one of several actions on a WikiDetailsFragment, chosen by the integer fixed at
 * construction. The actions are toggling the like, toggling the subscription, going back, showing
 * a WikiBottomSheetFragment, and expanding or collapsing the sheet in fragmentContainer. Any other
 * id opens the article's author as a sender. Each branch reads the fragment's current state at
 * click time, not at construction.
 */
package app.wiki

import android.view.View
import android.widget.TextView
import app.chat.attachment.hideKeyboard
import app.keyboard.KeyboardVisibilityChecker
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.views.InputBox
import com.quaranix.reisser.engage.android.R
import com.google.android.material.bottomsheet.BottomSheetBehavior

/** Handles clicks on the wiki detail screen; [actionId] selects which action runs. */
class WikiDetailClickListener(val owner: WikiDetailsFragment, val actionId: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (this.actionId) {
            0 -> {
                // Does nothing when the fragment has no view or that view lacks likeCount. The
                // TextView is only checked, never updated here.
                val likeCount = this.owner.view?.findViewById<TextView>(R.id.likeCount)
                if (likeCount != null) {
                    val viewModel = this.owner.viewModel
                    val targetType = TargetTypeEnum.WIKI_ARTICLE
                    val article = this.owner.article
                    // With no article loaded the like is still sent, with an empty id.
                    val id = article?.id ?: ""
                    val senderId = this.owner.userSession.senderId
                    val likesCount = this.owner.viewModel.likesCount.value
                    // Like unless the sender already likes the article
                    viewModel.like(targetType, id, senderId, likesCount == null || !likesCount.likedBySender)
                }
            }
            1 -> {
                val viewModel2 = this.owner.viewModel
                val article2 = this.owner.article
                viewModel2.toggleSubscription(article2)
            }
            2 -> {
                val activity = this.owner.activity
                if (activity != null) {
                    activity.onBackPressed()
                }
            }
            3 -> {
                WikiBottomSheetFragment().show(this.owner.getChildFragmentManager(), null)
            }
            4 -> {
                // The states are BottomSheetBehavior constants: 3 is STATE_EXPANDED and 4 is
                // STATE_COLLAPSED.
                val from = BottomSheetBehavior.from<View>(this.owner.requireView().findViewById(R.id.fragmentContainer))
                // Expanded: hide the keyboard and collapse later; collapsed: expand
                if (from.getState() == 3) {
                    if (KeyboardVisibilityChecker.isKeyboardVisible(this.owner.activity)) {
                        this.owner.requireView().findViewById<InputBox>(R.id.inputBox).hideKeyboard()
                    }
                    // The delayed runnable is posted on the input box 200 ms later whether or not
                    // the keyboard was visible.
                    this.owner.requireView().findViewById<InputBox>(R.id.inputBox).postDelayed(BottomSheetCollapser(this.owner, 0), 200)
                } else if (from.getState() == 4) {
                    // Dragging, settling or hidden states make the click do nothing.
                    from.setState(3)
                }
            }
            else -> {
                // Clicks with no article or no author do nothing.
                val author = this.owner.article?.author
                if (author != null) {
                    this.owner.getFeatureModule().openSender(author.toSender())
                }
            }
        }
    }
}
