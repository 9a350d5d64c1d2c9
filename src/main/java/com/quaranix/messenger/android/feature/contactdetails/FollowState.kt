package com.quaranix.messenger.android.feature.contactdetails

/** The follow toggle's name for how the shown profile stands to the signed-in user. */
typealias FollowState = ContactType
