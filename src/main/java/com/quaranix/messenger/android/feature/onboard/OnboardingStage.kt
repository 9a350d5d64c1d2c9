package com.quaranix.messenger.android.feature.onboard

/** Where the onboarding stands: welcome, user name and password, or an enforced password change. */
enum class OnboardingStage {
    WELCOME,
    USERNAME_PASSWORD,
    ENFORCE_PASSWORD_CHANGE
}
