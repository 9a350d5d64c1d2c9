package com.quaranix.messenger.android.io.network.exceptions

/** The user may not open the own profile. */
class CantAccessOwnProfile : RuntimeException("Can't access own profile")
