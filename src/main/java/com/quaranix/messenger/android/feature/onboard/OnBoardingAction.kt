package com.quaranix.messenger.android.feature.onboard

/**
 * One-shot onboarding actions, in the order OnBoardingObserver's action cases take them: open the
 * reset-password page, the privacy policy, update translations and go on to login, the forced
 * update screen, the store, nothing, and home once the login is done.
 */
enum class OnBoardingAction {
    RESET_PASSWORD,
    PRIVACY_POLICY,
    HOME,
    APP_UPDATE,
    PLAY_STORE,
    NONE
}
