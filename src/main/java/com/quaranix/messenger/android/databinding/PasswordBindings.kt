package com.quaranix.messenger.android.databinding

/** The app-lock screen binds through the data-binding class of its layout. */
typealias FragmentPasswordBinding = app.ui.binding.PasswordFragmentBinding
