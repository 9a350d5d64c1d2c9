package com.quaranix.messenger.android.databinding

/** The sign-in screens bind through the data-binding classes of their layouts. */
typealias FragmentOnBoardingLoginBinding = app.ui.binding.OnBoardingLoginBinding

typealias FragmentOnBoardingChangePasswordBinding = app.ui.binding.OnBoardingChangePasswordFragmentBinding
