package app.home.widget

import android.content.Intent
import android.net.Uri
import android.view.View
import app.widget.ui.WidgetUiModel.UserProfileWidgetUiModel

/**
 * Taps on a user profile widget: kind 0 (the card) opens the colleague's profile, kind 1 writes
 * an e-mail to them, kind 2 calls their mobile number. Without an address or number the tap does
 * nothing.
 */
internal class UserProfileClickAction(
    private val profile: UserProfileWidgetUiModel,
    private val holder: UserProfileViewHolder,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> holder.navigator.openContactDetailsById(profile.id)
            1 -> profile.email?.takeIf { it.isNotBlank() }?.let {
                view.context.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$it")))
            }
            else -> profile.mobileNumber?.takeIf { it.isNotBlank() }?.let {
                view.context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$it")))
            }
        }
    }
}
