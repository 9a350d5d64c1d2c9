package com.quaranix.messenger.android.databinding

/** The sign-in, app-lock and profile screens bind through the data-binding classes of their layouts. */
typealias FragmentOnBoardingLoginBinding = app.ui.binding.OnBoardingLoginBinding

typealias FragmentOnBoardingChangePasswordBinding = app.ui.binding.OnBoardingChangePasswordFragmentBinding

typealias FragmentPasswordBinding = app.ui.binding.PasswordFragmentBinding

/** The profile screen binds through the data-binding class of activity_contact_details. */
typealias ActivityContactDetailsBinding = app.ui.binding.ActivityContactDetailsBinding

typealias ActivitySettingsBinding = app.ui.binding.SettingsActivityBinding
