/*
 * Shows a contact's profile screen and lets the owner of the profile edit it, all driven by
 * ContactDetailsViewModel's LiveData. onCreate binds the layout, attaches click listeners and
 * insets listeners, and observes the view model so that contact, loading, editing and draft
 * changes update views and rebuild the options menu. Activity results from pickers go into the
 * view model's draft values, whose observers preview them on the avatar and cover. userProfile,
 * the cached menu items and isUserProfileApp are shared between the observers,
 * onPrepareOptionsMenu and onAppSelected. A back press during editing becomes a cancel request
 * instead of leaving.
 */
package com.quaranix.messenger.android.feature.contactdetails

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isVisible
import androidx.lifecycle.LiveData
import app.chat.attachment.setCollapsingScrollFlags
import app.contactdetails.ContactDetailsActivityObserver
import app.contactdetails.ContactDetailsClickListener
import app.contactdetails.ContactDetailsHolder
import app.contactdetails.ContactDetailsViewModel
import app.contactdetails.coverImage
import app.contactdetails.PassThroughInsetsListener
import app.contactdetails.WindowInsetsListener
import app.contactdetails.defaultLoadingState
import app.error.ErrorHandler
import app.features.FeatureFlags
import app.image.AvatarImageLoader
import app.model.Contact
import app.news.AppTabListener
import app.news.FeedsContainerFragment
import app.news.NewsActionListener
import app.sync.ModelSyncer
import app.sync.observeOnceForever
import i18n.translations.Translations
import base.BaseActivity
import com.quaranix.messenger.android.databinding.ActivityContactDetailsBinding
import com.quaranix.messenger.android.feature.apps.AppKey
import com.quaranix.messenger.android.feature.contactdetails.report.ReportUserActivity
import com.quaranix.reisser.engage.android.R
import com.hoc081098.viewbindingdelegate.viewBinding
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.common2.IdGenerator
import app.common2.systemDpToPx
import app.channel.store.NewsItem
import java.net.URI
import kotlin.reflect.KProperty
import messages.IntentHandler

/**
 * Also receives news taps and retries from the embedded feeds, and tab selection, toggling the
 * collapsing toolbar and the save item in response.
 */
class ContactDetailsActivity :
    BaseActivity(R.layout.activity_contact_details), NewsActionListener, AppTabListener {
    val viewModel: ContactDetailsViewModel by viewModel()
    val sessionStore: Lazy<FeatureFlags> = inject()
    val preferencesStore: ModelSyncer by inject()
    val appStore: AvatarImageLoader by inject()
    val analyticsTracker: Lazy<Translations> = inject()
    val permissionChecker: Lazy<ContactDetailsHolder> = inject()
    private val connectivityChecker: IdGenerator by inject()

    val binding: ActivityContactDetailsBinding by viewBinding(ActivityContactDetailsBinding::bind)

    private val sharedAvatar: URI by inject()
    /**
     * Starts as Contact.EMPTY and is replaced on each contact emission; getFollowButtonVisibility
     * and the draft previews read it.
     */
    @JvmField
    var userProfile = Contact.EMPTY
    @JvmField
    val isLoadingLive: LiveData<Boolean> = defaultLoadingState
    val featureFlags: Lazy<ErrorHandler> = inject()
    /**
     * Set in onCreate to 24 dp converted to pixels.
     */
    var toolbarPaddingPx = 0
    /**
     * Created with this activity on first access only.
     */
    val intentHandler: Lazy<IntentHandler> = lazy { IntentHandler(this) }

    @JvmField
    var hasPendingChange = false
    /**
     * Nullable; the feed calls in onRetry and onNewsClicked are skipped while it is null.
     */
    @JvmField
    var contentListener: FeedsContainerFragment? = null

    /**
     * Re-fetched on every onPrepareOptionsMenu and null before the menu exists, so onAppSelected
     * changes to it are no-ops until then.
     */
    @JvmField
    var saveMenuItem: MenuItem? = null
    @JvmField
    var reportMenuItem: MenuItem? = null
    /**
     * Set by onAppSelected and read by onPrepareOptionsMenu, so the tab choice survives each menu
     * rebuild.
     */
    private var isUserProfileApp = false

    /**
     * Undoes onNewsClicked: feeds are shown again and the toolbar is visible and collapsible.
     */
    override fun onRetry() {
        contentListener?.showFeeds()
        binding.collapsingToolbar.visibility = View.VISIBLE
        binding.collapsingToolbar.setCollapsingScrollFlags(true)
    }

    override fun showLoading(show: Boolean) {}

    /**
     * Hides the toolbar and turns off its collapse scrolling while news details are open.
     */
    override fun onNewsClicked(newsItem: NewsItem) {
        contentListener?.openNewsDetails(newsItem)
        binding.collapsingToolbar.visibility = View.GONE
        binding.collapsingToolbar.setCollapsingScrollFlags(false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed picks change nothing, and a result with no data URI is ignored.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Code 101 puts the picked URI's encoded path into draftImage (the avatar
                // preview); code 102 puts it into draftLabel, which the observer in onCreate shows
                // as the cover. Both enter edit mode.
                101 -> data?.data?.encodedPath?.let { uri ->
                    viewModel.isEditing.value = true
                    viewModel.draftImage.value = uri
                }
                102 -> data?.data?.encodedPath?.let { uri ->
                    viewModel.isEditing.value = true
                    viewModel.draftLabel.value = uri
                }
            }
        }
    }

    override fun onBackPressed() {
        // isEditing is compared to true, so a null value counts as not editing and the back press
        // proceeds normally.
        if (viewModel.isEditing.value == true) {
            viewModel.cancelRequested.value = true
        } else {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    @SuppressLint("RestrictedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding.also { binding ->
            viewModel.apply {
                // Only other users' profiles are tracked
                if (contactIdOrSlug != sharedPrefsStorage.currentUserId() &&
                    contactIdOrSlug != sharedPrefsStorage.currentUserSlug()
                ) {
                    launch(ioContext) {
                        trackProfileVisit()
                    }
                }
            }

            binding.setViewModel(viewModel)
            binding.setActivity(this)
            toolbarPaddingPx = 24.systemDpToPx()
            binding.coordinatorLayout.setOnApplyWindowInsetsListener(WindowInsetsListener(this, binding))
            binding.appBarLayout.setOnApplyWindowInsetsListener(PassThroughInsetsListener)
            binding.collapsingToolbar.setOnApplyWindowInsetsListener(PassThroughInsetsListener)
            binding.contentLayout.setOnApplyWindowInsetsListener(PassThroughInsetsListener)

            this.binding.nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30.0f)
            this.binding.avatarImage.setOnClickListener(ContactDetailsClickListener(this, 1))
            binding.followButton.setOnClickListener(ContactDetailsClickListener(this, 0))
            binding.sendMessageButton.setOnClickListener(ContactDetailsClickListener(this, 6))
            binding.callButton.setOnClickListener(ContactDetailsClickListener(this, 5))
            binding.changeRole.setOnClickListener(ContactDetailsClickListener(this, 4))
            binding.changePermissionTextView.setOnClickListener { viewModel.onChangePermissionClicked() }
            binding.emailButton.setOnClickListener(ContactDetailsClickListener(this, 7))

            viewModel.contact.observeOnceForever {
                invalidateOptionsMenu()
            }
            // Content stays hidden only while isLoading is true; null or false shows it.
            viewModel.isLoading.observe(this) { isLoading ->
                binding.contentLayout.isVisible = isLoading != true
            }
            // A null result is skipped; any non-null result rebuilds the menu.
            viewModel.saveResult.observe(this) { success ->
                if (success != null) {
                    invalidateOptionsMenu()
                }
            }
            viewModel.contact.observe(this) {
                // Must run before getFollowButtonVisibility, which reads userProfile.
                userProfile = it
                binding.followButton.visibility = getFollowButtonVisibility()
                // Avatar and cover are changed only by a user who can manage the profile (their own).
                binding.editAvatarButton.isVisible = viewModel.canManageUser()
                binding.changeRole.isVisible = viewModel.canManageUser()
            }
            // The profile's tabs (its details among them) come with the first contact; a created
            // chat opens; messages and the loading dialog follow the view model.
            viewModel.contact.observe(this, ContactDetailsActivityObserver(this, 2))
            viewModel.saveResult.observe(this, ContactDetailsActivityObserver(this, 4))
            viewModel.errorMessage.observe(this, ContactDetailsActivityObserver(this, 1))
            viewModel.isLoading.observe(this, ContactDetailsActivityObserver(this, 3))
            viewModel.contactType.observe(this) {
                // The permission link is shown only for the IndirectContact type.
                binding.changePermissionTextView.isVisible = it == ContactDetailsContactType.IndirectContact
                // The follow button names what a tap does: unfollow while following, else follow.
                binding.followButton.setText(if (it == ContactType.FOLLOWING) R.string.contact_unfollow_button else R.string.contact_follow_button)
            }
            binding.editAvatarButton.setOnClickListener(ContactDetailsClickListener(this, 3))
            viewModel.draftImage.observe(this) {
                // The preview uses a copy of userProfile, so the cached contact keeps its stored
                // avatar until the contact itself changes.
                appStore.setAvatar(userProfile.copy(avatar = it), this.binding.avatarImage, null)
            }
            viewModel.draftLabel.observe(this) {
                appStore.setPersonCover(userProfile.copy(cover = it), binding.coverImage, null)
            }
            viewModel.scrollPosition.observe(this) { position ->
                this.binding.detailsScrollView.post {
                    this.binding.detailsScrollView.smoothScrollTo(0, position)
                }
            }

            // A non-blank injected URI opens the screen already in edit mode.
            if (!sharedAvatar.toString().isBlank()) {
                viewModel.contact.value
                viewModel.isEditing.value = true
            }

            viewModel.isEditing.observe(this) { isEditing ->
                binding.editActionsLayout.isVisible = isEditing == true
                // Editing always hides the follow button; leaving edit mode recomputes it rather
                // than restoring a remembered value.
                binding.followButton.visibility = if (isEditing == true) {
                    View.GONE
                } else {
                    getFollowButtonVisibility()
                }
                // The menu is rebuilt so the save item's state follows the editing mode.
                invalidateOptionsMenu()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_contact_edit, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The save item toggles: while editing it requests a save, otherwise it enters edit
            // mode. Either way the method returns true.
            R.id.menuContactEditSave -> when (viewModel.isEditing.value) {
                true -> viewModel.saveRequested.value = true
                else -> {
                    viewModel.contact.value
                    viewModel.isEditing.value = true
                }
            }
            else -> {
                // The report screen gets the contact's id, which is null if no contact has loaded,
                // and the event still falls through to super.
                if (item.itemId == R.id.menuReportUser) {
                    Intent(
                        this,
                        ReportUserActivity::class.java
                    ).putExtra(ReportUserActivity.USER_ID, viewModel.contact.value?.id).also(::startActivity)
                }
                return super.onOptionsItemSelected(item)
            }
        }
        return true
    }

    /**
     * Runs after every invalidateOptionsMenu call, so the item references are fetched and tinted
     * again each time.
     */
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        saveMenuItem = menu?.findItem(R.id.menuContactEditSave)
        reportMenuItem = menu?.findItem(R.id.menuReportUser)
        tintMenuItem(R.color.white, saveMenuItem)
        tintMenuItem(R.color.white, reportMenuItem)
        // The save item shows only when the user_profile tab is selected and the contact is the
        // user's own.
        saveMenuItem?.isVisible = isUserProfileApp && viewModel.isOwnContact()
        // The report item shows only when the stored host equals this fixed value.
        reportMenuItem?.isVisible = viewModel.sharedPrefsStorage.getHost() == "mobilereview.staging.example"
        return true
    }

    /**
     * Example: on the user's own profile the ids match and the result is GONE; on another user's
     * profile it is VISIBLE only if the permissions contain "FOLLOW_USER".
     */
    fun getFollowButtonVisibility() = when {
        userProfile.id != getSettings().currentUserId() &&
        viewModel.featureManager.prefs.getPermissions().contains("FOLLOW_USER") -> View.VISIBLE
        else -> View.GONE
    }

    /**
     * The title is set from the view model's button text and colored over its whole length. A null
     * item, or one with another id, is left as is.
     */
    fun tintMenuItem(@ColorRes color: Int, item: MenuItem?) {
        try {
            when (item?.itemId) {
                R.id.menuContactEditSave -> {
                    // All of this activity's earlier observers are removed first, so repeated menu
                    // preparations keep one title observer instead of stacking them.
                    viewModel.editButtonText.removeObservers(this@ContactDetailsActivity)
                    viewModel.editButtonText.observe(this@ContactDetailsActivity) { text ->
                        item?.title = SpannableString(text).apply {
                            setSpan(
                                ForegroundColorSpan(ContextCompat.getColor(this@ContactDetailsActivity, color)),
                                0,
                                length,
                                0
                            )
                        }
                    }
                }
                R.id.menuReportUser -> {
                    // The same replacement as for the save item, here for the report text.
                    viewModel.reportButtonText.removeObservers(this@ContactDetailsActivity)
                    viewModel.reportButtonText.observe(this@ContactDetailsActivity) { text ->
                        item?.title = SpannableString(text).apply {
                            setSpan(
                                ForegroundColorSpan(ContextCompat.getColor(this@ContactDetailsActivity, color)),
                                0,
                                length,
                                0
                            )
                        }
                    }
                }
                else -> Unit
            }
        } catch (e: IndexOutOfBoundsException) {
            // Menu item is left untinted
        }
    }

    /**
     * Only the "user_profile" key shows the save item, and only for the user's own contact; every
     * other key hides it.
     */
    override fun onAppSelected(appKeyName: AppKey) {
        if (appKeyName.value == "user_profile") {
            saveMenuItem?.isVisible = viewModel.isOwnContact()
            isUserProfileApp = true
        } else {
            isUserProfileApp = false
            saveMenuItem?.isVisible = false
        }
    }

    /** Dark status bar icons, for the collapsed (white) toolbar. */
    fun setLightStatusBar() {
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true
    }

    /** Light status bar icons again, over the expanded header. */
    fun clearLightStatusBar() {
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = false
    }

    companion object {
        /** The screen's delegated properties, as the Java observers read them. */
        @JvmField
        val bindingProperties: Array<KProperty<Any?>> = arrayOf(
            ContactDetailsActivity::binding, ContactDetailsActivity::viewModel
        )
    }
}
