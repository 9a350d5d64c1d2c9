package com.quaranix.messenger.android.io.network.exceptions

/** The backend denies the user every feature the app needs. */
class AllFeaturesDeniedException : RuntimeException("All features denied")
