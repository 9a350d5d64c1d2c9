package com.quaranix.messenger.android.feature.settings

import app.settings.SettingsViewModel
import app.ui.binding.SettingsActivityBinding
import com.quaranix.reisser.engage.android.R

/** The view model the settings layout is bound to. */
var SettingsActivityBinding.viewModel: SettingsViewModel?
    get() = root.getTag(R.id.viewModel) as? SettingsViewModel
    set(value) = root.setTag(R.id.viewModel, value)

/** How often the feedback reminder comes: an index into FeedbackReminderOptions.frequencyOptions. */
val app.channel.store.SessionPrefs.feedbackReminderFrequency: Int get() = getFeedbackReminderFrequency()
