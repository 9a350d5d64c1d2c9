/*
 * Applies LiveData emissions to the profile activity. Kind 0 redraws the avatar from a photo id, 1
 * shows a message resource, 2 attaches the user's timeline feed once a contact exists, 3 shows or
 * hides the loading dialog, and any other kind opens an emitted channel.
 */
package app.contactdetails

import android.os.Bundle
import androidx.lifecycle.Observer
import app.input.ClipboardHelper
import app.model.Channel
import app.model.Contact
import app.news.FeedsContainerFragment
import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity
import com.quaranix.messenger.android.feature.home.news.FeedType

/**
 * The profile activity's observer (the profile fragment has its own ContactDetailsObserver).
 * One observer class serves several streams. Kind picks both the branch and the cast, so a kind
 * paired with the wrong value type throws ClassCastException.
 */
class ContactDetailsActivityObserver(
    val activity: ContactDetailsActivity,
    val kind: Int
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                val photoId = value as String?
                val updatedContact = activity.userProfile.copy(
                    avatar = photoId
                )
                // Drawn from a copy of userProfile with only the avatar replaced; userProfile
                // itself stays unchanged, and a null id passes through.
                activity.appStore.setAvatar(
                    updatedContact,
                    activity.binding.avatarImage,
                    null
                )
            }
            1 -> {
                val messageRes = value as Int
                ClipboardHelper.showMessage(activity, messageRes)
            }
            2 -> {
                val contact = value as Contact?
                if (contact != null) {
                    // Looking up by tag reuses an existing feed fragment across repeated contact
                    // emissions, so a new one is built only when none is found.
                    var fragment = activity.supportFragmentManager.findFragmentByTag("profile_feeds_fragment_tab")
                    if (fragment == null) {
                        fragment = FeedsContainerFragment()
                        val args = Bundle()
                        args.putSerializable("feedType", FeedType.USER_TIMELINE)
                        args.putString("senderId", contact.id)
                        args.putString("senderName", contact.displayName)
                        args.putBoolean("activeTimeline", true)
                        // Falls back to false when the intent has no extras or lacks the key.
                        args.putBoolean("editProfileEnabled", activity.intent.extras?.getBoolean("editProfileEnabled") ?: false)

                        val permissions = activity.sessionStore.value.prefs.getGlobalPermissions()
                        // Timeline posting is allowed only if the global permissions contain
                        // CREATE_TIMELINE_ITEM.
                        args.putBoolean("createTimelineItemPermission", permissions.contains("CREATE_TIMELINE_ITEM"))
                        fragment.arguments = args
                    }
                    val feedsFragment = fragment as FeedsContainerFragment
                    // The listener is reassigned on every emission, even when the fragment already
                    // existed.
                    activity.contentListener = feedsFragment
                    // Skipping an already added fragment prevents a second copy in the feeds
                    // container.
                    if (!feedsFragment.isAdded) {
                        val transaction = activity.supportFragmentManager.beginTransaction()
                        transaction.add(activity.binding.feedsContainer.id, feedsFragment, "profile_feeds_fragment_tab")
                        transaction.commit()
                    }
                }
            }
            3 -> {
                val loading = value as Boolean?
                if (loading != null) {
                    val safeLoading = loading
                    val dialog = activity.loadingDialog
                    if (safeLoading) {
                        dialog.show()
                    } else {
                        dialog.hide()
                    }
                }
            }
            else -> {
                val channel = value as Channel?
                if (channel != null) {
                    // Defaults to true both when extras are missing and when the key is absent.
                    val recreate = activity.intent.extras?.getBoolean("recreateHomeActivity", true) ?: true
                    activity.feature.openChannel(channel, recreate)
                }
            }
        }
    }
}
