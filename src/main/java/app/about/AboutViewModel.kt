/*
 * Exposes the about screen's translated labels as LiveData, each made by the inherited translate
 * call from a string resource id. It also carries the session settings, feature flags and
 * analytics tracker for the screen to read.
 */
package app.about

import androidx.lifecycle.LiveData
import app.channel.store.SessionPrefs
import app.features.FeatureFlags
import app.features.TranslationViewModel
import app.push.AnalyticsTracker
import app.repository2.StringProvider
import com.quaranix.reisser.engage.android.R

class AboutViewModel(
    val featureManager: FeatureFlags,
    val sharedPrefsStorage: SessionPrefs,
    val firebaseDataService: AnalyticsTracker,
    translationsRepository: StringProvider
) : TranslationViewModel(translationsRepository) {
    /** The session settings and feature flags, under the names the about screen reads. */
    val settingsRepository: SessionPrefs get() = sharedPrefsStorage
    val featureConfig: FeatureFlags get() = featureManager

    /**
     * Every translate call runs during construction, in declaration order, after the base class
     * has received translationsRepository.
     */
    val termsOfUseTitle: LiveData<String> = translate(R.string.shared_terms_of_use)
    val privacyPolicyTitle: LiveData<String> = translate(R.string.shared_privacy_policy)
    val legalInformationTitle: LiveData<String> = translate(R.string.about_legal_information)

    val firebaseAnalyticsTitle: LiveData<String> = translate(R.string.about_firebase_analytics_title)
    val firebaseAnalyticsSubtitle: LiveData<String> = translate(R.string.about_firebase_analytics_subtitle)

    val firebaseCrashlyticsTitle: LiveData<String> = translate(R.string.about_firebase_crashlytics_title)
    val firebaseCrashlyticsSubtitle: LiveData<String> = translate(R.string.about_firebase_crashlytics_subtitle)

    val domain: LiveData<String> = translate(R.string.about_domain)

    /**
     * Declared without an initializer, so the init block below must assign it exactly once.
     */
    val appVersion: LiveData<String>

    /**
     * Runs between domain and serverVersion, because Kotlin runs property initializers and init
     * blocks in source order.
     */
    init {
        appVersion = translate(R.string.about_app_version)
    }

    val serverVersion: LiveData<String> = translate(R.string.about_server_version)
}
