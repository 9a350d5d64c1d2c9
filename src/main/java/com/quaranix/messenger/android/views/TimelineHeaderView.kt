/*
 * Fills one timeline item's header. bind takes the author and time either from the item or, for a
 * shared post, from its relevantShareResponse, then wires the avatar tap and the options button.
 * Both injected helpers are resolved from Koin lazily, on first use. Views are inflated once in
 * init and looked up by id on every call, so a reused view can be bound again, and each bind
 * replaces the texts, the avatar and the listeners.
 */
package com.quaranix.messenger.android.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.channel.store.SessionPrefs
import app.common2.formatRelativeTimestamp
import app.image.AvatarImageLoader
import app.model.TimelineItem
import app.moreoptions.TimelineItemMoreOption
import app.timeline.TimelineBottomSheet
import app.timeline.TimelineItemOptionsCallback
import app.timeline.TimelineItemSelectListener
import com.quaranix.messenger.android.io.model.receive.TimelineItemType
import com.quaranix.reisser.engage.android.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Header of a timeline item: the author's avatar and name, the time it was posted, and the
 * options button that opens the item's options sheet. A SHARED_POST copy of an item shows the
 * author of the shared post, without options.
 */
class TimelineHeaderView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs), KoinComponent {

    private val imageLoader: AvatarImageLoader by inject()
    private val sessionPrefs: SessionPrefs by inject()

    init {
        LayoutInflater.from(context).inflate(R.layout.timeline_header_view, this, true)
    }

    /**
     * A null author leaves the name empty and passes nulls to the avatar loader; a null created
     * time leaves the time text empty.
     */
    fun bind(item: TimelineItem, optionsCallback: TimelineItemOptionsCallback, onUserClickListener: TimelineItemSelectListener) {
        val isShare = item.itemType == TimelineItemType.SHARED_POST
        val author = if (isShare) item.relevantShareResponse?.author else item.author
        findViewById<TextView>(R.id.timelineHeaderAuthor).text = author?.displayName.orEmpty()
        val created = if (isShare) item.relevantShareResponse?.created else item.created
        findViewById<TextView>(R.id.timelineHeaderTime).text = created?.formatRelativeTimestamp(resources).orEmpty()
        imageLoader.setPersonAvatar(
            author?.imageUrls?.avatar,
            author?.displayNameInitials,
            author?.color,
            findViewById<ImageView>(R.id.avatar_view_image),
            findViewById<TextView>(R.id.avatar_view_initials_text),
        )
        // The sender is computed once per bind, so the tap uses the author as bound and does
        // nothing when there is no author.
        val sender = author?.toSender()
        findViewById<View>(R.id.timelineHeaderAvatarInclude).setOnClickListener {
            if (sender != null) onUserClickListener.onItemSelected(sender)
        }

        findViewById<View>(R.id.timelineHeaderMoreOptions).apply {
            visibility = if (isShare) View.GONE else View.VISIBLE
            setOnClickListener {
                // The options sheet needs a FragmentActivity's fragment manager; any other context
                // makes the tap do nothing.
                val activity = context as? FragmentActivity ?: return@setOnClickListener
                // Delete shows only when permissions exist and delete is true. Report is offered
                // whenever the author's id differs from the session's user id.
                TimelineBottomSheet().showOptions(
                    activity.supportFragmentManager,
                    TimelineItemMoreOption(item.itemId.orEmpty()),
                    showDelete = item.permissions?.delete == true,
                    showReport = author?.id != sessionPrefs.getUserId(),
                    callback = optionsCallback,
                )
            }
        }
    }

    /** Shows the avatar again in place of the loading spinner. */
    fun showAvatar() {
        // bind never changes these two views, so a caller that showed the progress bar must call
        // this to bring the avatar back.
        findViewById<View>(R.id.timelineHeaderAvatarInclude).visibility = View.VISIBLE
        findViewById<ProgressBar>(R.id.timelineHeaderProgressBar).visibility = View.GONE
    }
}
