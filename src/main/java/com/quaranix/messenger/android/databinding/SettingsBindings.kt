package com.quaranix.messenger.android.databinding

/** The settings screen binds through the data-binding class of its layout. */
typealias ActivitySettingsBinding = app.ui.binding.SettingsActivityBinding
