package com.quaranix.messenger.android.io.network.exceptions

/** The signed-in user no longer exists. */
class UserDeletedException : RuntimeException("User deleted")
