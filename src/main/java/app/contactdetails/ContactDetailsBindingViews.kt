package app.contactdetails

import app.ui.binding.ActivityContactDetailsBinding
import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity
import com.quaranix.reisser.engage.android.R

// The profile screen's views that its data-binding class does not hold, looked up in its layout.

/** The header with the name and the avatar: those views are the binding's own. */
val ActivityContactDetailsBinding.profileHeader: ActivityContactDetailsBinding get() = this

val ActivityContactDetailsBinding.coverImage: android.widget.ImageView get() = root.findViewById(R.id.coverImage)

/** The activity the layout's bindings call back into. */
fun ActivityContactDetailsBinding.setActivity(activity: ContactDetailsActivity) = root.setTag(R.id.activity, activity)
