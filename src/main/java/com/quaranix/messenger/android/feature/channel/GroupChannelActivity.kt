/*
 * Runs a group chat screen on top of ChannelActivity. It adds group options to the toolbar menu,
 * sends their selection to the view model or to other screens, and keeps the toolbar title and
 * member subtitle in step with channel updates. Every option is added in onCreateOptionsMenu.
 * onPrepareOptionsMenu then shows or hides the mute, unmute, pin and unpin items, and a successful
 * mute toggle invalidates the menu so that visibility is worked out again.
 */
package com.quaranix.messenger.android.feature.channel

import android.content.Intent
import android.graphics.Rect
import android.view.Menu
import android.view.MenuItem
import androidx.core.content.ContextCompat
import com.quaranix.messenger.android.feature.channel.details.group.ChannelGroupDetailsActivity
import com.quaranix.messenger.android.feature.channel.media.ChannelAttachmentsActivity
import app.model.Contact
import com.quaranix.reisser.engage.android.R
import app.channel.ChannelActivity
import app.channel.setChatPartnerName
import app.channel.ContactSummaryFormatter
import app.channel.model.ChannelWithContactsModel
import app.chat.attachment.addColoredMenuItem
import app.chat.attachment.addMenuItem
import app.chat.attachment.hideKeyboard
import org.koin.android.ext.android.inject
import app.channel.unpinChannel

class GroupChannelActivity : ChannelActivity() {
    /**
     * Injected lazily through Koin, so it is first resolved when a subtitle is first computed.
     */
    private val contactSummaryFormatter by inject<ContactSummaryFormatter>()

    /**
     * Opens the group details screen for this channel with the same intent the GROUP_DETAILS menu
     * action builds.
     */
    override fun setupContent() {
        val navigator = feature
        val intent = Intent(navigator.activity, ChannelGroupDetailsActivity::class.java)
        intent.putExtra("channelId", channelId)
        navigator.activity.startActivity(intent)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // All seven items are always added; onPrepareOptionsMenu later decides which item of each
        // mute/unmute and pin/unpin pair is visible.
        menu.addMenuItem(ChannelMenuAction.toInt(ChannelMenuAction.GROUP_DETAILS), R.string.messaging_channel_details)
        menu.addMenuItem(ChannelMenuAction.toInt(ChannelMenuAction.CHANNEL_MEDIA), R.string.messaging_channel_media)
        menu.addMenuItem(ChannelMenuAction.toInt(ChannelMenuAction.MUTE_CHANNEL), R.string.messaging_channel_mute)

        menu.addMenuItem(ChannelMenuAction.toInt(ChannelMenuAction.UNMUTE_CHANNEL), R.string.messaging_channel_unmute)

        menu.addMenuItem(ChannelMenuAction.toInt(ChannelMenuAction.PIN_CHANNEL), R.string.messaging_channel_pin)

        menu.addMenuItem(ChannelMenuAction.toInt(ChannelMenuAction.UNPIN_CHANNEL), R.string.messaging_channel_unpin)

        menu.addColoredMenuItem(
            ChannelMenuAction.toInt(ChannelMenuAction.LEAVE_CONVERSATION),
            resources.getString(R.string.shared_leave),
            ContextCompat.getColor(this, R.color.coyo_red)
        )
        super.onCreateOptionsMenu(menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return try {
            // An id that maps to no action either yields null or throws IllegalArgumentException,
            // and both paths hand the item to the base class.
            when (ChannelMenuAction.fromValue(item.itemId)) {
                ChannelMenuAction.LEAVE_CONVERSATION -> showLeaveOrArchiveDialog(true)

                ChannelMenuAction.MUTE_CHANNEL,
                ChannelMenuAction.UNMUTE_CHANNEL -> {
                    binding.chatBox.hideKeyboard()
                    // On success the menu is invalidated, which runs onPrepareOptionsMenu again so
                    // the mute and unmute items swap visibility.
                    viewModel.toggleMute(channelId).subscribe({ invalidateOptionsMenu() }, { })
                }

                ChannelMenuAction.PIN_CHANNEL -> {
                    viewModel.pinChannel()
                }

                ChannelMenuAction.UNPIN_CHANNEL -> {
                    viewModel.unpinChannel()
                }
                ChannelMenuAction.GROUP_DETAILS -> {
                    val navigator = feature
                    val intent = Intent(navigator.activity, ChannelGroupDetailsActivity::class.java)
                    intent.putExtra("channelId", channelId)
                    navigator.activity.startActivity(intent)
                }
                ChannelMenuAction.CHANNEL_MEDIA -> {
                    binding.chatBox.hideKeyboard()
                    val navigator = feature
                    val intent = Intent(navigator.activity, ChannelAttachmentsActivity::class.java)
                    intent.putExtra("channelId", channelId)
                    navigator.activity.startActivity(intent)
                }
                // Ids of no menu action are handed to the base class.
                null -> return super.onOptionsItemSelected(item)
            }
            true
        } catch (e: IllegalArgumentException) {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        menu?.let {
            // findItem relies on onCreateOptionsMenu having added these items. When canMute allows
            // it, isFavorite picks which of mute and unmute is visible; otherwise neither is.
            val muteItem = menu.findItem(ChannelMenuAction.toInt(ChannelMenuAction.MUTE_CHANNEL))
            muteItem.isVisible = !isFavorite && viewModel.canMute()
            val unMuteItem = menu.findItem(ChannelMenuAction.toInt(ChannelMenuAction.UNMUTE_CHANNEL))
            unMuteItem.isVisible = isFavorite && viewModel.canMute()
            val pinItem = menu.findItem(ChannelMenuAction.toInt(ChannelMenuAction.PIN_CHANNEL))
            // Pin shows when isOwner is false and unpin when it is true, and each only if canPin
            // allows pinning.
            pinItem.isVisible = !isOwner && viewModel.canPin()

            val unpinItem = menu.findItem(ChannelMenuAction.toInt(ChannelMenuAction.UNPIN_CHANNEL))
            unpinItem.isVisible = isOwner && viewModel.canPin()
        }
        return true
    }

    override fun onChannelUpdated(channelWithContacts: ChannelWithContactsModel) {
        super.onChannelUpdated(channelWithContacts)
        val title = channelWithContacts.channel.name
        binding.channelToolbarTitle.text = title
        // A null channel name becomes an empty chat partner name, while the toolbar title is set
        // to the null as it is.
        binding.chatBox.setChatPartnerName(title ?: "")

        val remainingText = getRemainingText(channelWithContacts.channelContacts)
        binding.channelToolbarSubtitle.text = remainingText
    }

    /** Uses the longest leading run of contacts whose summary still fits into the subtitle width. */
    private fun getRemainingText(contacts: List<Contact>) : String {
        val formatter = contactSummaryFormatter
        var paint = binding.channelToolbarSubtitle.paint
        val width = binding.channelToolbarSubtitle.width
        // Returning early keeps contacts.first() in the fallback from running on an empty list.
        if (contacts.isEmpty()) {
            return ""
        }
        // Prefixes are tried longest first, so the first one that fits wins. Example: for contacts
        // A, B, C the candidates are [A, B, C], [A, B], [A]; if only the two-contact summary fits,
        // [A, B] is used. If none fits, for instance while the width is still 0 before layout,
        // only the first contact is used.
        val optimalList = (0 until contacts.size).map { index ->
            contacts.subList(0, index + 1)
        }.reversed().find {
            val summary = formatter.formatContactSummary(it, contacts)
            val rect = Rect()
            paint.getTextBounds(summary, 0, summary.length, rect)
            rect.right - rect.left <= width
        } ?: listOf(contacts.first())

        return formatter.formatContactSummary(optimalList, contacts)
    }

    companion object {
        /**
         * Same key as the "channelId" literal the intents in this class store the id under.
         */
        const val EXTRA_CHANNEL_ID = "channelId"
    }
}
