package app.fileupload

import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import com.quaranix.messenger.android.feature.home.HomeActivity
import com.quaranix.messenger.android.feature.home.HomeTab
import com.quaranix.messenger.android.feature.home.TermsState
import com.quaranix.messenger.android.feature.terms.AcceptTermsActivity
import com.quaranix.messenger.android.io.model.receive.MaintenanceResponse
import com.quaranix.reisser.engage.android.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.chat.attachment.getThemedDrawable
import app.chat.input.SnackbarCustomization
import app.error.ErrorType
import app.input.ClipboardHelper
import app.model.Contact
import kotlinx.coroutines.launch

/**
 * An observer for a LiveData object in HomeActivity, providing specific behavior based on the LiveData type.
 *
 * @param activity The HomeActivity instance.
 * @param type An integer selecting which behavior is applied to the emitted value.
 */
class HomeObserver(private val activity: HomeActivity, private val type: Int) : Observer<Any?> {

    private var maintenanceMessageObserver: HomeObserver? = null

    /**
     * Called when the LiveData object is updated.
     *
     * @param value The new data emitted by the LiveData object.
     */
    override fun onChanged(value: Any?) {
        // Each type code must match what its LiveData emits: a mismatched type throws
        // ClassCastException, and a null sent to a non-null cast (codes 0, 5, 6, 14–18 and the
        // fallback) also throws. Any code outside 0–18 falls through to the clipboard handler.
        when (type) {
            0 -> onFeedsTabVisibilityChanged(value as Boolean)
            1 -> onShowLoadingChanged(value as Boolean?)
            2 -> onShowTermsConditions(value as TermsState?)
            3 -> onShowErrorChanged(value as ErrorType?)
            4 -> onMaintenanceModeEnabled(value as MaintenanceResponse?)
            5 -> onNotificationStatusUpdated(value as Boolean)
            6 -> onNewNotificationAvailable(value as Boolean)
            7 -> onUpdateAvatar(value as Contact?)
            8 -> onAvatarLayoutDescUpdated(value as String?)
            9 -> onFeedsTabDescUpdated(value as String?)
            10 -> onChannelTabDescUpdated(value as String?)
            11 -> onGlobalSearchTabDescUpdated(value as String?)
            12 -> onContactsTabDescUpdated(value as String?)
            13 -> onMoreTabDescUpdated(value as String?)
            14 -> onChannelTabVisibilityChanged(value as Boolean)
            15 -> onContactsTabVisibilityChanged(value as Boolean)
            16 -> onNotificationsAvailableDescUpdated(value as String)
            17 -> onNotificationsNoNotificationDescUpdated(value as String)
            18 -> onMaintenanceModeDescUpdated(value as String)
            else -> onMaintenanceModeNotificationDescUpdated(value as String)
        }
    }

    /**
     * Shows or hides the Feeds tab and handles the current intent once the tab is visible.
     *
     * @param showFeedsTab Whether the Feeds tab should be visible.
     */
    private fun onFeedsTabVisibilityChanged(showFeedsTab: Boolean) {
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigation)
            .menu.findItem(HomeTab.FEEDS.ordinal).apply {
                isVisible = showFeedsTab
            }
        // The notification intent is handled only once the Feeds tab is shown, so it can navigate
        // into that tab.
        if (showFeedsTab) activity.handleNotificationIntent(activity.intent)
    }

    /**
     * Shows or hides the loading dialog.
     *
     * @param isViewModelBusy Whether the loading dialog should be shown.
     */
    private fun onShowLoadingChanged(isViewModelBusy: Boolean?) {
        // A null value leaves the dialog in its current state.
        if (isViewModelBusy != null) {
            if (isViewModelBusy) {
                activity.dialog.show()
            } else activity.dialog.hide()
        }
    }

    /**
     * Launches the AcceptTermsActivity when the terms still have to be accepted.
     *
     * @param termsState The current state of the terms and conditions.
     */
    private fun onShowTermsConditions(termsState: TermsState?) {
        // Only OPEN_TERMS_ACCEPTANCE starts an activity. REFRESH_CHANNELS and null are ignored
        // here.
        when (termsState) {
            TermsState.OPEN_TERMS_ACCEPTANCE -> {
                val navigator = activity.feature
                // The intent and the launch both use the feature navigator's context, not the
                // activity directly.
                val intent = Intent(navigator.context, AcceptTermsActivity::class.java)
                navigator.context.startActivity(intent)
            }
            TermsState.REFRESH_CHANNELS, null -> return
            // HOME is ignored as well.
            TermsState.HOME -> return
        }
    }

    /**
     * Passes the emitted error to the activity's error handler.
     *
     * @param errorType The type of error that occurred.
     */
    private fun onShowErrorChanged(errorType: ErrorType?) {
        // Null is passed on unchanged, so the handler receives every emission.
        activity.scheduler.value.handle(errorType)
    }

    /**
     * Observes the maintenance message if maintenance mode is enabled, or dismisses the snackbar if not.
     *
     * @param maintenanceResponse The response from the API indicating whether maintenance mode is enabled.
     */
    private fun onMaintenanceModeEnabled(maintenanceResponse: MaintenanceResponse?) {
        // A null response counts as inactive and dismisses the snackbar.
        if (maintenanceResponse?.active == true) {
            // The type-18 observer shows the maintenance message as a snackbar. It is bound to the
            // activity lifecycle.
            maintenanceMessageObserver?.let { activity.homeViewModel.maintenanceModeMessage.removeObserver(it) }
            maintenanceMessageObserver = HomeObserver(activity, 18)
            activity.homeViewModel.maintenanceModeMessage.observe(activity, maintenanceMessageObserver!!)
        } else activity.userSession.dismiss()
    }

    /**
     * Refreshes the notification status in the view model's scope if the provided value is true.
     *
     * @param refreshNotificationStatus Whether or not to refresh the notification status.
     */
    private fun onNotificationStatusUpdated(refreshNotificationStatus: Boolean) {
        if (refreshNotificationStatus) {
            val homeViewModel = activity.homeViewModel
            // The refresh runs asynchronously in the view model's scope. A false value triggers
            // nothing.
            homeViewModel.launch { homeViewModel.refreshNotificationStatus() }
        }
    }

    /**
     * Updates the notifications icon and observes the matching accessibility description.
     *
     * @param hasUnseen Whether there are unseen notifications.
     */
    private fun onNewNotificationAvailable(hasUnseen: Boolean) {
        // Without a feeds fragment the icon is left unchanged, but the description below is still
        // observed.
        activity.feedsFragment?.apply {
            notificationsMenuItem?.setIcon(
                if (hasUnseen) R.drawable.ic_notifications_filled else R.drawable.ic_notifications_normal
            )
        }

        // Both branches update the notifications menu item's content description, through observer
        // types 16 and 17.
        if (hasUnseen) activity.homeViewModel.a11yNewNotificationsAvailable.observe(
            activity,
            HomeObserver(activity, 16)
        ) else activity.homeViewModel.a11yNotifications.observe(
            activity,
            HomeObserver(activity, 17)
        )
    }

    /**
     * Updates the Home Fragment Toolbar Avatar with the provided contact, or hides it
     * without the "MANAGE_USER" permission.
     *
     * @param contact The contact to use to update the avatar.
     */
    private fun onUpdateAvatar(contact: Contact?) {
        // A null or empty contact leaves the avatar as it is rather than hiding it.
        if (contact != null && contact != Contact.EMPTY) {
            // Nothing happens if the current layout has no toolbar avatar.
            val avatarView = activity.findViewById<View>(R.id.home_fragment_toolbar_avatar)
                ?: return

            // Only users holding MANAGE_USER get a bound, clickable avatar. Everyone else has it
            // removed from layout.
            if (activity.settings.getGlobalPermissions().contains("MANAGE_USER")) {
                activity.newsRepositoryLazy.value.setContactAvatar(
                    contact,
                    avatarView.findViewById<ImageView>(R.id.avatar_view_image),
                    avatarView.findViewById<TextView>(R.id.avatar_view_initials_text)
                )
                avatarView.setOnClickListener { activity.navigator.openContactDetailsById(contact.id) }

                // Making the avatar clickable and focusable, with a borderless ripple, gives touch
                // feedback and lets accessibility focus reach it.
                avatarView.isClickable = true
                avatarView.isFocusable = true
                ViewCompat.setBackground(
                    avatarView,
                    activity.getThemedDrawable(R.attr.selectableItemBackgroundBorderless)
                )
            } else {
                avatarView.visibility = View.GONE
            }
        }
    }

    /**
     * Updates the avatar layout description based on the given description.
     *
     * @param description The new description to set for the avatar layout.
     */
    private fun onAvatarLayoutDescUpdated(description: String?) {
        // Focusable so accessibility services can land on the layout and read the description.
        activity.findViewById<FrameLayout>(R.id.avatarLayout)?.apply {
            isFocusable = true
            contentDescription = description
        }
    }

    /**
     * Updates the Feeds tab bar description with the provided description.
     *
     * @param description The new description for the Feeds tab.
     */
    private fun onFeedsTabDescUpdated(description: String?) {
        // MenuItem content descriptions exist only from API 26, so older versions keep the default
        // label.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) activity.findViewById<BottomNavigationView>(
            R.id.bottomNavigation
        ).menu.findItem(HomeTab.FEEDS.ordinal).contentDescription = description
    }

    /**
     * Updates the Channels tab content description with the given description string.
     *
     * @param description The new content description for the Channels tab.
     */
    private fun onChannelTabDescUpdated(description: String?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) activity.findViewById<BottomNavigationView>(
            R.id.bottomNavigation
        ).menu.findItem(HomeTab.CHANNELS.ordinal).contentDescription = description
    }

    /**
     * Updates the Global Search tab content description with the provided description string.
     *
     * @param description The new content description for the Global Search tab.
     */
    private fun onGlobalSearchTabDescUpdated(description: String?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) activity.findViewById<BottomNavigationView>(
            R.id.bottomNavigation
        ).menu.findItem(HomeTab.GLOBAL_SEARCH.ordinal).contentDescription = description
    }

    /**
     * Updates the Contacts tab content description with the provided description.
     *
     * @param description The new content description for the Contacts tab.
     */
    private fun onContactsTabDescUpdated(description: String?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) activity.findViewById<BottomNavigationView>(
            R.id.bottomNavigation
        ).menu.findItem(HomeTab.CONTACTS.ordinal).contentDescription = description
    }

    /**
     * Updates the More tab content description with the given description.
     *
     * @param description The new content description for the More tab.
     */
    private fun onMoreTabDescUpdated(description: String?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) activity.findViewById<BottomNavigationView>(
            R.id.bottomNavigation
        ).menu.findItem(HomeTab.MORE.ordinal).contentDescription = description
    }

    /**
     * Updates the visibility of the Channel tab based on the given state.
     *
     * @param showChannelTab Whether to show or hide the Channel tab.
     */
    private fun onChannelTabVisibilityChanged(showChannelTab: Boolean) {
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigation)
            .menu.findItem(HomeTab.CHANNELS.ordinal).apply {
                isVisible = showChannelTab
            }
    }

    /**
     * Updates the visibility of the Contacts tab menu item based on the given contactsSearch value.
     *
     * @param contactsSearch Whether to show or hide the Contacts tab menu item.
     */
    private fun onContactsTabVisibilityChanged(contactsSearch: Boolean) {
        activity.findViewById<BottomNavigationView>(R.id.bottomNavigation)
            .menu.findItem(HomeTab.CONTACTS.ordinal).apply {
                isVisible = contactsSearch
            }
    }

    /**
     * Updates the content description of the notifications menu item based on the provided description.
     *
     * @param description The new content description for the notifications menu item.
     */
    private fun onNotificationsAvailableDescUpdated(description: String) {
        activity.feedsFragment?.apply {
            // The API 26 check applies here too. A missing fragment or menu item skips the update.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationsMenuItem?.contentDescription = description
            }
        }
    }

    /**
     * Updates the content description of the notifications menu item based on the provided description.
     *
     * @param description The description for the "no notifications" state.
     */
    private fun onNotificationsNoNotificationDescUpdated(description: String) {
        activity.feedsFragment?.apply {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationsMenuItem?.contentDescription = description
            }
        }
    }

    /**
     * Shows a snackbar with the given maintenance mode description message.
     *
     * @param description The maintenance mode description message to show in the snackbar.
     */
    private fun onMaintenanceModeDescUpdated(description: String) {
        // The snackbar is anchored to the bottom navigation. Dismissing it runs HomeDismissAction.
        activity.userSession.show(activity.findViewById<BottomNavigationView>(R.id.bottomNavigation),
            description,
            SnackbarCustomization(
                backgroundTint = R.color.n600,
                actionTextRes = R.string.shared_ok
            ),
            onActionClick = HomeDismissAction(activity))
    }

    /**
     * Hands the given text to [ClipboardHelper.copyText].
     *
     * @param text The emitted text.
     */
    private fun onMaintenanceModeNotificationDescUpdated(text: String) {
        // This also receives every type code above 18.
        ClipboardHelper.copyText(activity, text)
    }
}
