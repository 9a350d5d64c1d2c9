package com.quaranix.messenger.android.databinding

/** The profile screen binds through the data-binding class of activity_contact_details. */
typealias ActivityContactDetailsBinding = app.ui.binding.ActivityContactDetailsBinding
