/*
 * Adapts the shared channel screen to one-to-one chats. It fills the options menu with chat
 * actions, shows or hides the mute and pin pairs by the channel's state, and turns channel updates
 * into the toolbar title, the subtitle and the chat box's partner name. Menu ids go out through
 * ChatMenuAction.indexMapper.toInt and come back through fromValue, so the same mapper must be
 * used in both directions. A mute change refreshes the menu only after the view model's call
 * succeeds.
 */
package com.quaranix.messenger.android.feature.channel

import android.content.Intent
import android.view.Menu
import android.view.MenuItem
import app.channel.ChannelActivity
import app.channel.setChatPartnerName
import app.channel.model.ChannelWithContactsModel
import app.chat.attachment.addMenuItem
import app.chat.attachment.hideKeyboard
import app.common2.CurrentUserMatcher
import app.singlechannel.SingleChannelRepository
import com.quaranix.messenger.android.feature.channel.details.single.ChannelSingleDetailsActivity
import com.quaranix.messenger.android.feature.channel.media.ChannelAttachmentsActivity
import com.quaranix.reisser.engage.android.R
import org.koin.android.ext.android.inject
import app.channel.unpinChannel

/**
 * Message screen for one-to-one channels. The toolbar shows the chat partner's name; the menu
 * offers details, files, mute, pin and archive.
 */
class SingleChannelActivity : ChannelActivity(), SingleChannelRepository {
    /**
     * Koin injects this lazily, so it is first resolved when onChannelUpdated runs.
     */
    private val currentUserMatcher by inject<CurrentUserMatcher>()

    /**
     * Setting up the content starts the details activity for this channel, the same as the menu's
     * details entry.
     */
    override fun setupContent() {
        openDetails()
    }

    private fun openDetails() {
        val intent = Intent(this, ChannelSingleDetailsActivity::class.java)
        intent.putExtra(EXTRA_CHANNEL_ID, channelId)
        startActivity(intent)
    }

    /**
     * All seven items are added here, and onPrepareOptionsMenu later hides the mute and pin items
     * that do not apply.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu.addMenuItem(ChatMenuAction.indexMapper.toInt(ChatMenuAction.CHAT_DETAILS), R.string.messaging_channel_details)
        menu.addMenuItem(ChatMenuAction.indexMapper.toInt(ChatMenuAction.FILES), R.string.messaging_channel_media)
        menu.addMenuItem(ChatMenuAction.indexMapper.toInt(ChatMenuAction.MUTE_CHANNEL), R.string.messaging_channel_mute)
        menu.addMenuItem(ChatMenuAction.indexMapper.toInt(ChatMenuAction.UNMUTE_CHANNEL), R.string.messaging_channel_unmute)
        menu.addMenuItem(ChatMenuAction.indexMapper.toInt(ChatMenuAction.PIN_CHANNEL), R.string.messaging_channel_pin)
        menu.addMenuItem(ChatMenuAction.indexMapper.toInt(ChatMenuAction.UNPIN_CHANNEL), R.string.messaging_channel_unpin)
        menu.addMenuItem(ChatMenuAction.indexMapper.toInt(ChatMenuAction.ARCHIVE_CHAT), R.string.messaging_channel_archive)
        super.onCreateOptionsMenu(menu)
        return true
    }

    /**
     * If fromValue throws IllegalArgumentException for an item's id, the item is passed to the
     * base class instead of being handled here.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return try {
            when (ChatMenuAction.indexMapper.fromValue(item.itemId)) {
                ChatMenuAction.CHAT_DETAILS -> openDetails()
                ChatMenuAction.ARCHIVE_CHAT -> showLeaveOrArchiveDialog(false)
                ChatMenuAction.MUTE_CHANNEL,
                ChatMenuAction.UNMUTE_CHANNEL -> {
                    binding.chatBox.hideKeyboard()
                    // On success the menu is invalidated, so onPrepareOptionsMenu runs again and
                    // swaps mute for unmute. An error is ignored and leaves the menu as it was.
                    viewModel.toggleMute(channelId).subscribe({ invalidateOptionsMenu() }, { })
                }
                ChatMenuAction.PIN_CHANNEL -> viewModel.pinChannel()
                ChatMenuAction.UNPIN_CHANNEL -> viewModel.unpinChannel()
                ChatMenuAction.FILES -> {
                    binding.chatBox.hideKeyboard()
                    val intent = Intent(this, ChannelAttachmentsActivity::class.java)
                    intent.putExtra(EXTRA_CHANNEL_ID, channelId)
                    startActivity(intent)
                }
            }
            true
        } catch (e: IllegalArgumentException) {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * In each pair only one item can show, and neither shows when canMute or canPin is false. For
     * example, isFavorite true with canMute true shows only unmute. Details, files and archive are
     * never hidden here.
     */
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        menu?.let {
            menu.findItem(ChatMenuAction.indexMapper.toInt(ChatMenuAction.MUTE_CHANNEL))?.isVisible = !isFavorite && viewModel.canMute()
            menu.findItem(ChatMenuAction.indexMapper.toInt(ChatMenuAction.UNMUTE_CHANNEL))?.isVisible = isFavorite && viewModel.canMute()
            menu.findItem(ChatMenuAction.indexMapper.toInt(ChatMenuAction.PIN_CHANNEL))?.isVisible = !isOwner && viewModel.canPin()
            menu.findItem(ChatMenuAction.indexMapper.toInt(ChatMenuAction.UNPIN_CHANNEL))?.isVisible = isOwner && viewModel.canPin()
        }
        return true
    }

    override fun onChannelUpdated(channelWithContacts: ChannelWithContactsModel) {
        super.onChannelUpdated(channelWithContacts)
        // The partner is the one member who is not the current user.
        val partner = channelWithContacts.channelContacts.firstOrNull { !currentUserMatcher.isCurrentUser(it) }
        // If the contacts are the current user and Anna, the title is Anna's display name. If no
        // other member is listed, the channel's name is used, or an empty string when that is null
        // too.
        val title = partner?.displayName ?: channelWithContacts.channel.name ?: ""
        binding.channelToolbarTitle.text = title
        // The subtitle is the partner's job title, and it is left empty when there is no partner
        // or no job title.
        binding.channelToolbarSubtitle.text = partner?.jobTitle ?: ""
        binding.chatBox.setChatPartnerName(title)
    }

    companion object {
        /**
         * This is the intent key under which this screen passes channelId to the details and files
         * activities.
         */
        const val EXTRA_CHANNEL_ID = "channelId"
    }
}
