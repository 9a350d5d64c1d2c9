package app.contactdetails

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import app.ui.binding.ActivityContactDetailsBinding
import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity
import com.quaranix.reisser.engage.android.R

// The profile screen's views that its data-binding class does not hold, looked up in its layout.

/** The header with the name and the avatar: those views are the binding's own. */
val ActivityContactDetailsBinding.profileHeader: ActivityContactDetailsBinding get() = this

val ActivityContactDetailsBinding.followButton: Button get() = root.findViewById(R.id.followButton)
val ActivityContactDetailsBinding.sendMessageButton: Button get() = root.findViewById(R.id.sendMessageButton)
val ActivityContactDetailsBinding.callButton: Button get() = root.findViewById(R.id.callButton)
val ActivityContactDetailsBinding.emailButton: Button get() = root.findViewById(R.id.emailButton)
val ActivityContactDetailsBinding.editAvatarButton: Button get() = root.findViewById(R.id.editAvatarButton)
val ActivityContactDetailsBinding.changeRole: TextView get() = root.findViewById(R.id.changeRole)
val ActivityContactDetailsBinding.changePermissionTextView: TextView get() = root.findViewById(R.id.changePermissionTextView)
val ActivityContactDetailsBinding.detailsScrollView: NestedScrollView get() = root.findViewById(R.id.detailsScrollView)
val ActivityContactDetailsBinding.editActionsLayout: View get() = root.findViewById(R.id.editActionsLayout)
val ActivityContactDetailsBinding.feedsContainer: View get() = root.findViewById(R.id.feedsContainer)
val ActivityContactDetailsBinding.coverImage: android.widget.ImageView get() = root.findViewById(R.id.coverImage)

/** The activity the layout's bindings call back into. */
fun ActivityContactDetailsBinding.setActivity(activity: ContactDetailsActivity) = root.setTag(R.id.activity, activity)
