/*
 * Watches the channel list's selection and opens a support action mode when the selection goes
 * from empty to non-empty, then closes it when the selection falls back to zero. The mode is kept
 * in the fragment's optionsMenuCallback, which is invalidated after every change so the menu is
 * rebuilt. The menu offers mute or unmute and pin or unpin based on the selected channels, each
 * gated by a feature flag. A clicked action hands filtered ids to the fragment or starts a pin or
 * unpin call in the view model, and then dismisses the mode.
 */
package app.channellist

import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode
import androidx.recyclerview.selection.Selection
import androidx.recyclerview.selection.SelectionTracker
import com.quaranix.messenger.android.feature.home.channellist.ChannelsAdapter
import com.quaranix.reisser.engage.android.R
import app.features.FeatureFlags
import app.common2.resolveThemeColor
import app.model.ChannelItem
import kotlinx.coroutines.launch

class ChannelActionModeCallback(
    private val channelsAdapter: ChannelsAdapter,
    private val channelListFragment: ChannelListFragment,
    featureManager: FeatureFlags
) : SelectionTracker.SelectionObserver<String>() {
    /**
     * Both flags are read once, at construction, so a later change to them does not alter a menu
     * built by this instance.
     */
    private val canMute = featureManager.isBackendVersionAtLeast20()
    private val canPin = featureManager.isAllowedHost()
    /**
     * Count seen by the previous call; comparing it with the new count finds the 0→n and n→0
     * transitions.
     */
    private var lastCount = 0
    /**
     * Custom view of the action mode that shows the selection count; it stays null until the first
     * mode is created.
     */
    private var badge: TextView? = null

    override fun onSelectionChanged() {
        // The current selection is read straight from the tracker's selection field
        val currentSelectedIds = channelsAdapter.selectedIds?.getSelection()
        // A missing tracker or selection counts as zero selected.
        val count = currentSelectedIds?.size() ?: 0

        badge?.text = if (count > 0) count.toString() else ""

        // Only the first selection opens a mode. For example, going from 1 to 2 selected leaves
        // the existing mode in place and just invalidates it below.
        if (count != 0 && lastCount == 0) {
            channelListFragment.apply {
                optionsMenuCallback = (requireActivity() as AppCompatActivity)
                    .delegate
                    .startSupportActionMode(object : ActionMode.Callback {

                        override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
                            mode?.menuInflater?.inflate(R.menu.action_menu_channel_list, menu)
                            if (mode != null) {
                                badge = TextView(requireContext(), null, 0, R.style.TextStyle_Engage_ScreenTitle_Inverted)
                                    .apply {
                                        // Starts at "1" because the mode opens with the first
                                        // selection, and the badge update above ran before this
                                        // view existed.
                                        text = "1"
                                        setTextColor(requireActivity().resolveThemeColor(R.color.text_color_white))
                                    }
                                mode.customView = badge
                            }

                            return true
                        }

                        override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
                            // Uses the selection captured by the onSelectionChanged call that
                            // opened this mode; this method runs again on every invalidate.
                            val selectedIds = currentSelectedIds?.toList()
                            // True if any selected channel has pinned == 0. For example, one
                            // pinned and one unpinned channel selected shows Pin and hides Unpin;
                            // Unpin shows only when every selected channel is pinned.
                            val hasUnpinned = channelsAdapter.items()?.any { it as ChannelItem
                                selectedIds?.contains(it.channelId) == true && it.channel.channelPinned.pinned == 0 } == true
                            // A muted flag of null counts as unmuted, the same as in
                            // UnmutedChannelPredicate.
                            val hasUnmuted = channelsAdapter.items()?.any { it as ChannelItem
                                selectedIds?.contains(it.channelId) == true && it.channel.channel.muted != true } == true
                            menu?.findItem(R.id.channelActionMute)?.isVisible = hasUnmuted && canMute
                            menu?.findItem(R.id.channelActionUnmute)?.isVisible = !hasUnmuted && canMute
                            menu?.findItem(R.id.channelActionPin)?.isVisible = hasUnpinned && canPin
                            menu?.findItem(R.id.channelActionUnpin)?.isVisible = !hasUnpinned && canPin
                            return false
                        }

                        override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
                            when (item?.itemId) {
                                // Mute passes on only the selected channels that are not muted
                                // yet, and Unmute passes on only the muted ones.
                                R.id.channelActionMute -> {
                                    channelListFragment.subscribeToChannels(
                                        channelsAdapter.filter(currentSelectedIds, UnmutedChannelPredicate)
                                    )
                                    this@ChannelActionModeCallback.dismissActionMode()
                                }

                                R.id.channelActionUnmute -> {
                                    channelListFragment.subscribeToChannels(
                                        channelsAdapter.filter(currentSelectedIds, MutedChannelPredicate)
                                    )
                                    this@ChannelActionModeCallback.dismissActionMode()
                                }

                                R.id.channelActionPin -> {
                                    val viewModel = channelListFragment.getChannelListViewModel()
                                    // toList builds the id list before dismissActionMode clears
                                    // the selection.
                                    val channelIds = currentSelectedIds?.toList()
                                    // The pin call runs in a coroutine, so the dismissal on the
                                    // next line does not wait for it.
                                    viewModel.launch { viewModel.pinChannels(channelIds) }
                                    this@ChannelActionModeCallback.dismissActionMode()
                                }

                                R.id.channelActionUnpin -> {
                                    val viewModel = channelListFragment.getChannelListViewModel()
                                    val channelIds = currentSelectedIds?.toList()
                                    viewModel.launch { viewModel.unpinChannels(channelIds) }
                                    this@ChannelActionModeCallback.dismissActionMode()
                                }
                            }
                            // Reports every click as handled, including item ids that match no
                            // branch.
                            return true
                        }

                        override fun onDestroyActionMode(mode: ActionMode?) {
                            // Clears the selection whenever the mode ends, so the tracker and the
                            // mode do not drift apart.
                            channelsAdapter.selectedIds?.clearSelection()
                        }
                    })
            }
        } else if (count == 0 && lastCount > 0) {
            // The selection was emptied from elsewhere, so the still-open mode is closed.
            dismissActionMode()
        }

        // invalidate reruns onPrepareActionMode, so menu visibility follows the current selection.
        channelListFragment.optionsMenuCallback?.invalidate()
        lastCount = count
    }

    /**
     * Finishes the mode, then drops the stored reference so the next selection opens a new one,
     * and finally clears the selection.
     */
    fun dismissActionMode() {
        channelListFragment.optionsMenuCallback?.finish()
        channelListFragment.optionsMenuCallback = null
        channelsAdapter.selectedIds?.clearSelection()
    }
}

/** The channels the adapter shows now; null before its first list arrives. */
private fun ChannelsAdapter.items() = currentList

/** The ids of the selected channels that [predicate] keeps. */
private fun ChannelsAdapter.filter(selectedIds: Selection<String>?, predicate: (ChannelItem) -> Boolean) =
    filterIds(selectedIds, predicate)
