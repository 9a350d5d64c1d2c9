package com.quaranix.messenger.android.feature.onboard

import android.os.Bundle
import app.onboarding.OnBoardingObserver
import base.BaseActivity
import com.quaranix.reisser.engage.android.R
import com.hoc081098.viewbindingdelegate.viewBinding
import databinding.OnBoardingActivityBinding
import app.onboarding.OnboardingViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.channel.store.SessionPrefs

/**
 * Hosts the onboarding screens: OnBoardingObserver swaps them in its container as the view model
 * navigates, runs its one-shot actions and shows the loading dialog.
 */
class OnBoardingActivity : BaseActivity(R.layout.activity_on_boarding) {
    val binding by viewBinding(OnBoardingActivityBinding::bind)
    val viewModel by viewModel<OnboardingViewModel>()
    val sharedPrefs by inject<SessionPrefs>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.onBoardingNavChannel.observe(this, OnBoardingObserver(this, 0))
        viewModel.updateState.observe(this, OnBoardingObserver(this, 1))
        viewModel.isLoading.observe(this, OnBoardingObserver(this, 2))
    }
}
