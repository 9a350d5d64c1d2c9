package com.quaranix.messenger.android.feature.settings

/** The cause given when the app-lock timer's scope is cancelled once the app locked on inactivity. */
object TimeoutException : Exception("App lock timeout")
