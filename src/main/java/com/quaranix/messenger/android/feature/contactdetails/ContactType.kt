package com.quaranix.messenger.android.feature.contactdetails

/**
 * How the shown profile stands to the signed-in user. The follow button reads the order: the
 * first two show "follow" and "following", the last two hide it.
 */
enum class ContactType {
    NOT_FOLLOWING,
    FOLLOWING,
    ME,
    UNKNOWN,

    /** Someone the user reaches only through another person, who may change their permissions. */
    IndirectContact
}

typealias ContactDetailsContactType = ContactType
