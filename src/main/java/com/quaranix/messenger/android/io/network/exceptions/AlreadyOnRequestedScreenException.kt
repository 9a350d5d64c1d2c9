package com.quaranix.messenger.android.io.network.exceptions

/** A navigation request targets the screen that is already shown. */
class AlreadyOnRequestedScreenException : RuntimeException("Already on requested screen")
