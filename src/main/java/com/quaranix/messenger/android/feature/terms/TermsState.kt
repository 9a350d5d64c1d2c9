package com.quaranix.messenger.android.feature.terms

/** The terms page's loading state: set up, or offline (the terms open from their URL instead). */
enum class TermsState {
    Init,
    Offline
}
