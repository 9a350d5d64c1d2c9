/*
 * Shows a user profile card when the ui model is a UserProfileWidgetUiModel, and a not-found
 * message otherwise. The model is handed to the data binding, and each contact field appears with
 * its label only when it has a value. The root, email and phone each get a debounced
 * UserProfileClickAction built from the model, this holder and a distinct integer. URLs passed to
 * onResult go to the UrlNavigator.
 */
package app.home.widget

import app.callbacks.TextResultCallback
import com.quaranix.messenger.android.feature.AppNavigator
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings
import com.quaranix.reisser.engage.android.R
import databinding.UserProfileBinding
import app.chat.attachment.setDebouncedClickListener
import app.chat.attachment.setVisibleIfNotEmpty
import app.chat.attachment.setVisibleOrGone
import app.features.UrlNavigator
import app.image.AvatarImageLoader
import messages.IntentHandler
import app.widget.ui.WidgetEntry
import app.widget.ui.WidgetUiModel.UserProfileWidgetUiModel
import app.repository2.StringProvider
import app.homepage.widgets.WidgetViewHolder

internal class UserProfileViewHolder (
    private val binding: UserProfileBinding,
    private val urlNavigator: UrlNavigator,
    val navigator: AppNavigator,
    private val intentHandler: IntentHandler,
    private val imageLoader: AvatarImageLoader,
    private val translationsRepository: StringProvider,
) : WidgetViewHolder(binding.root), TextResultCallback {

    override fun bind(widget: WidgetEntry, position: Int) {
        // Settings are cast before the ui model check, so even the not-found path needs
        // UserProfileWidgetSettings or the cast throws.
        val settings = widget.settings as WidgetSettings.UserProfileWidgetSettings
        val uiModel = widget.uiModel
        if (uiModel is UserProfileWidgetUiModel) {
            binding.profile = uiModel
            // showInfo hides the whole contact detail block. Inside it, each field and its label
            // are driven by the same value, so they appear and vanish together.
            binding.contactDetail.setVisibleOrGone(settings.showInfo)
            binding.email.setVisibleIfNotEmpty(uiModel.email)
            binding.emailLabel.setVisibleIfNotEmpty(uiModel.email)
            binding.phone.setVisibleIfNotEmpty(uiModel.mobileNumber)
            binding.phoneLabel.setVisibleIfNotEmpty(uiModel.mobileNumber)
            binding.department.setVisibleIfNotEmpty(uiModel.department)
            binding.departmentLabel.setVisibleIfNotEmpty(uiModel.department)
            binding.externalWorkspaceMember.setVisibleOrGone(uiModel.externalWorkspaceMember)
            binding.root.setDebouncedClickListener(UserProfileClickAction(uiModel, this, 0))
            binding.email.setDebouncedClickListener(UserProfileClickAction(uiModel, this, 1))
            binding.phone.setDebouncedClickListener(UserProfileClickAction(uiModel, this, 2))
            imageLoader.setPersonAvatar(uiModel.avatar, uiModel.displayNameInitials, uiModel.color, binding.avatar.image, binding.avatar.initials)
        } else {
            // The not-found state swaps containers: the message is shown and the contact container
            // is hidden.
            binding.titleText = translationsRepository.getLiveString(R.string.widget_user_profile_not_found)
            binding.noContactText.setVisibleOrGone(true)
            binding.contactContainer.setVisibleOrGone(false)
        }
    }

    override fun onResult(url: String) {
        urlNavigator.navigateFromUrl(url)
    }
}
