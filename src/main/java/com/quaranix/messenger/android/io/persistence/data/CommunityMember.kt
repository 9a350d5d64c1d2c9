package com.quaranix.messenger.android.io.persistence.data

import app.model.Contact

/**
 * One member of a community, as the community details screen lists them.
 */
data class CommunityMember(val user: Contact)
