package com.quaranix.messenger.android.feature.settings

/**
 * What the settings screen does next. SettingsObserver branches on the ordinal, so the order is
 * that of its branches: back to the list, loading, onboarding after a logout, imprint, terms of
 * use, privacy policy, licences, feedback mail, content language.
 */
enum class SettingsItem {
    SETTINGS,
    LOADING,
    ONBOARDING,
    IMPRINT,
    TERMS_OF_USE,
    PRIVACY_POLICY,
    LICENSES,
    FEEDBACK,
    CONTENT_LANGUAGE
}
