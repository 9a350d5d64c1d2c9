package com.quaranix.messenger.android.feature.onboard

/**
 * The onboarding screens, in the order OnBoardingObserver's navigation cases take them: the
 * welcome screen, the domain input, the login, the web or SSO login, the password reset link, the
 * enforced password change and the terms of use.
 */
enum class OnBoardingDestination {
    INITIAL,
    DOMAIN,
    LOGIN,
    WEB_LOGIN,
    RESET_PASSWORD,
    CHANGE_PASSWORD,
    AGREE_TOU
}
