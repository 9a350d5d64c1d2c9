package com.quaranix.messenger.android.io.workmanager

/** How a storage cleanup run ended. */
enum class CleanupResult { SUCCESS, FAILED }
