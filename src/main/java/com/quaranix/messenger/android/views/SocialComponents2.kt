package com.quaranix.messenger.android.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.quaranix.reisser.engage.android.R

/**
 * The like, comment and subscribe bar of a details screen: a like button with its count (a long
 * press on the count opens the likes list), the comment count, and the subscribe bell.
 */
class SocialComponents2(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private var subscribingSuppressed = false

    init {
        LayoutInflater.from(context).inflate(R.layout.social_components_view, this, true)
    }

    private val likeButton get() = findViewById<TextView>(R.id.socialComponentsLike)
    private val likeCount get() = findViewById<TextView>(R.id.socialComponentsLikeCount)
    private val commentCount get() = findViewById<TextView>(R.id.commentCount)
    private val subscribeButton get() = findViewById<ImageView>(R.id.socialComponentsSubscribe)

    fun setOnLikeClickListener(listener: View.OnClickListener) = likeButton.setOnClickListener(listener)

    fun setOnLikeCountListener(listener: View.OnLongClickListener) {
        likeCount.setOnLongClickListener(listener)
        likeButton.setOnLongClickListener(listener)
    }

    fun setOnToggleSubscriptionClickListener(listener: View.OnClickListener) = subscribeButton.setOnClickListener(listener)

    fun setLikeState(liked: Boolean) {
        likeButton.isSelected = liked
        likeButton.setTextColor(ContextCompat.getColor(context, if (liked) R.color.action_color else R.color.n200))
    }

    fun setLikeCount(count: Int) {
        likeCount.text = if (count > 0) count.toString() else ""
    }

    fun setCommentCount(count: Int) {
        commentCount.text = if (count > 0) count.toString() else ""
    }

    fun setSubscribedState(subscribed: Boolean) {
        subscribeButton.setImageResource(if (subscribed) R.drawable.ic_bell_filled_action_colour else R.drawable.ic_bell_outlined)
    }

    /** Hides the bell, for targets the user cannot subscribe to. */
    fun setSubscribingSuppressed(suppressed: Boolean) {
        subscribingSuppressed = suppressed
        subscribeButton.visibility = if (suppressed) View.GONE else View.VISIBLE
    }

    /** Shows the like button and count only where the target may be liked. */
    fun setLikesAllowed(allowed: Boolean) {
        val visibility = if (allowed) View.VISIBLE else View.GONE
        likeButton.visibility = visibility
        likeCount.visibility = visibility
    }

    /** Shows the comment count only where the target may be commented on. */
    fun setCommentsAllowed(allowed: Boolean) {
        commentCount.visibility = if (allowed) View.VISIBLE else View.GONE
    }
}
