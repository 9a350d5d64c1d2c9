package app.callbacks

import android.view.View
import android.widget.TextView
import app.ui.binding.AdapterItemContactBinding
import app.ui.binding.AvatarBinding

// The contact row's views under the names the channel member holder reads them by.

val AdapterItemContactBinding.firstName: TextView get() = contactName

val AdapterItemContactBinding.lastName: TextView get() = contactCommunityName

val AdapterItemContactBinding.jobTitle: TextView get() = contactDetail

val AdapterItemContactBinding.externalBadge: View get() = contactTypeIcon

val AdapterItemContactBinding.avatar: AvatarBinding get() = contactAvatar
