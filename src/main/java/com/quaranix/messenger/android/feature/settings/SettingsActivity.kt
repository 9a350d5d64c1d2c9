/*
 * Builds the settings screen by binding the settings view model into the layout, observing the
 * view model's section and text LiveData plus a stored push flag, and filling each navigation row
 * with a headline, a description and a click listener. The same observer and listener types serve
 * many rows, each created with the activity or row view and a distinct integer. Whether the
 * feedback reminder row is shown depends on the stored domain and the current time, and when it is
 * not shown, the row and two separators are hidden. Back simply finishes the activity.
 */
package com.quaranix.messenger.android.feature.settings

import android.os.Bundle
import kotlin.reflect.KProperty
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.LiveData
import androidx.lifecycle.toLiveData
import base.BaseActivity
import com.quaranix.messenger.android.databinding.ActivitySettingsBinding
import com.quaranix.reisser.engage.android.R
import com.hoc081098.viewbindingdelegate.viewBinding
import app.features.FeatureFlags
import feedback.FeedbackReminderOptions
import app.image.AvatarImageLoader
import io.reactivex.BackpressureStrategy
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.android.ext.android.inject
import reminder.FeedbackReminderClickListener
import app.settings.SettingsClickListener
import app.settings.SettingsObserver
import app.settings.SettingsViewModel
import ui.SettingsTextObserver
import app.channel.store.SessionPrefs

class SettingsActivity : BaseActivity(R.layout.activity_settings) {

    private val binding: ActivitySettingsBinding by viewBinding(ActivitySettingsBinding::bind)

    private val settingsViewModel: SettingsViewModel by viewModel()
    val appSettings: SessionPrefs by inject()

    private val supportRepository: AvatarImageLoader by inject()
    private val feedbackRepository: FeatureFlags by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.setNavigationOnClickListener(SettingsClickListener(this, 0))

        // Data-binding expressions observe LiveData from the view model only when a lifecycle
        // owner is set, so both assignments are needed for the layout to update.
        binding.viewModel = settingsViewModel
        binding.lifecycleOwner = this

        settingsViewModel.section.observe(this, SettingsObserver(this, 0))

        // Emits the stored system-wide push flag, once per change of value
        val systemWidePushActivated = settingsViewModel.sessionPrefs.prefs
                .getBoolean("system_wide_push_activated", false).asObservable()
        // distinctUntilChanged() drops only consecutive repeats, so every later switch of the
        // flag is delivered. LATEST keeps only the newest value when the observer falls behind.
        val systemWideNotificationState: LiveData<Boolean> = (systemWidePushActivated.subscribeOn(settingsViewModel.scheduler)
                        .distinctUntilChanged()
                        .toFlowable(BackpressureStrategy.LATEST)).toLiveData()
        // The LiveData subscribes to the flowable only while this activity is at least started and
        // cancels the subscription when it stops, so the preference is read on the view model's
        // scheduler only while the screen is visible.
        systemWideNotificationState.observe(this, SettingsObserver(this, 1))

        // The reminder row appears only when the stored domain is exactly this host and the clock
        // has reached FEATURE_BUILD_DATE, and both conditions must hold.
        if (appSettings.domain == "core.platform.example" && System.currentTimeMillis() >= FEATURE_BUILD_DATE) {
            val actionFeedbackReminder = findViewById<View>(R.id.settingsNavigationFeedbackReminder)

            val feedbackReminderHeadline = actionFeedbackReminder.findViewById<TextView>(R.id.settingsItemHeadline)
            feedbackReminderHeadline.text = getString(R.string.feedback_cards_reminder)

            val currentFeedbackMode = actionFeedbackReminder.findViewById<TextView>(R.id.settingsItemDescription)
            // The stored frequency is used as an index into frequencyOptions, so it must lie
            // within that list; for example, a value of 1 shows the second option's string.
            currentFeedbackMode.text = getString(FeedbackReminderOptions.frequencyOptions[appSettings.feedbackReminderFrequency])


            // Labels are resolved once, in the same order as frequencyOptions, so position i of
            // the array is the label for frequency i.
            val feedbackReminderOptions = FeedbackReminderOptions.frequencyOptions.map {
                getString(it)
            }.toTypedArray()
            actionFeedbackReminder.setOnClickListener(
                    FeedbackReminderClickListener(
                            actionFeedbackReminder,
                            feedbackReminderOptions,
                            this
                    )
            )
        } else {
            // Otherwise the row is hidden together with the general and advanced separators, using
            // GONE so that none of them takes layout space.
            val actionFeedbackReminder = findViewById<View>(R.id.settingsNavigationFeedbackReminder)
            val gone = View.GONE
            actionFeedbackReminder.visibility = gone

            val advancedDivider = findViewById<TextView>(R.id.settingsAdvanceSeparator)
            advancedDivider.visibility = gone

            val firstDivider = findViewById<TextView>(R.id.settingsGeneralSeparator)
            firstDivider.visibility = gone
        }

        // Security texts come from LiveData and can change while the screen is open, unlike the
        // fixed strings of the feedback and license rows below.
        val actionSecurity = findViewById<View>(R.id.settingsNavigationSecurity)
        settingsViewModel.securityTitle.observe(this, SettingsTextObserver(actionSecurity, 6))
        settingsViewModel.securitySubtitle.observe(this, SettingsTextObserver(actionSecurity, 7))
        actionSecurity.setOnClickListener(SettingsClickListener(this, 1))

        val actionSendUsFeedback = findViewById<View>(R.id.settingsNavigationSendUsFeedback)
        val sendUsFeedbackHeadline = actionSendUsFeedback.findViewById<TextView>(R.id.settingsItemHeadline)
        sendUsFeedbackHeadline.text = getString(R.string.settings_send_feedback_title)

        val sendUsFeedbackDescription = actionSendUsFeedback.findViewById<TextView>(R.id.settingsItemDescription)
        sendUsFeedbackDescription.text = getString(R.string.settings_send_feedback_subtitle)
        actionSendUsFeedback.setOnClickListener(SettingsClickListener(this, 2))

        val actionLicenses = findViewById<View>(R.id.settingsNavigationLicenses)
        val licenseHeadline = actionLicenses.findViewById<TextView>(R.id.settingsItemHeadline)
        licenseHeadline.text = getString(R.string.settings_licenses_title)

        val licenseDescription = actionLicenses.findViewById<TextView>(R.id.settingsItemDescription)
        licenseDescription.text = getString(R.string.settings_licenses_subtitle)
        actionLicenses.setOnClickListener(SettingsClickListener(this, 3))

        // The content language row is likewise driven by LiveData, so its title and subtitle
        // follow the view model's values.
        val actionContentLanguage = findViewById<View>(R.id.settingsNavigationContentLanguage)
        settingsViewModel.contentLanguageTitle.observe(this, SettingsTextObserver(actionContentLanguage, 8))
        settingsViewModel.contentLanguageSubtitle.observe(this, SettingsTextObserver(actionContentLanguage, 9))
        actionContentLanguage.setOnClickListener(SettingsClickListener(this, 4))
    }

    /**
     * Finishes the activity directly instead of running the default back handling.
     */
    override fun onBackPressed() {
        finish()
    }

    /** The settings' view model, as the screen's observers and click listeners read it. */
    val viewModel: SettingsViewModel get() = settingsViewModel

    companion object {
        /** The screen's delegated properties (binding, view model, injected stores). */
        @JvmField
        val propertyDelegates: Array<KProperty<*>> = arrayOf(
            SettingsActivity::binding, SettingsActivity::settingsViewModel, SettingsActivity::appSettings,
            SettingsActivity::supportRepository, SettingsActivity::feedbackRepository
        )

        /**
         * Epoch milliseconds, compared with System.currentTimeMillis() to gate the feedback
         * reminder row.
         */
        private const val FEATURE_BUILD_DATE = 1571928600000L
    }


}
