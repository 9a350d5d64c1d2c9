package com.quaranix.messenger.android.feature.terms

/** Where the terms screen goes next: stay to accept, home once accepted, onboarding once declined. */
enum class TermsScreen {
    ACCEPT_TERMS,
    HOME,
    ONBOARDING
}
