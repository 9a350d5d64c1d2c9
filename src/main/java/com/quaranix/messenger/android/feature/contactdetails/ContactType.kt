package com.quaranix.messenger.android.feature.contactdetails

/**
 * How the shown profile stands to the signed-in user. The follow button reads the order: the
 * first two show "follow" and "following", the last two hide it.
 */
enum class ContactType {
    NOT_FOLLOWING,
    FOLLOWING,
    ME,
    UNKNOWN
}
