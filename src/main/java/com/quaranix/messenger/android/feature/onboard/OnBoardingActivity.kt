package com.quaranix.messenger.android.feature.onboard

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.Observer
import base.BaseActivity
import com.quaranix.messenger.android.feature.main.MainActivity
import com.quaranix.reisser.engage.android.R
import com.hoc081098.viewbindingdelegate.viewBinding
import databinding.ActivityOnBoardingBinding
import app.onboarding.OnboardingViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.channel.store.SessionPrefs

class OnBoardingActivity : BaseActivity(R.layout.activity_on_boarding) {
    private val binding by viewBinding(ActivityOnBoardingBinding::bind)
    private val viewModel by viewModel<OnboardingViewModel>()
    private val sharedPrefs by inject<SessionPrefs>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.state.observe(this, Observer(this::handleStateEvents))
        viewModel.actionsResults.observe(this, Observer(this::handleActionsResults))
        viewModel.effects.observe(this, Observer(this::handleEffects))
        viewModel.secureLogin.observe(this, Observer(this::handleSecureLogin))
    }

    private fun handleStateEvents(state: ViewState?) {
        binding.updateState(state!!)
    }

    private fun handleActionsResults(actionsResult: ActionsResult?) {
        when (actionsResult) {
            is Success -> sharedPrefs.lastLoginServerUrl = binding.onboardingToolbarWidget.url
            else -> {
            }
        }
    }

    private fun handleEffects(effect: Effect?) {
        when (effect) {
            is NavigateTo -> openMainScreen()
            else -> {
            }
        }
    }

    private fun openMainScreen() = startActivity(Intent(this, MainActivity::class.java))

    private fun handleSecureLogin(loginState: LoginState) {
        viewModel.secureLoginInProgress = loginState.state == LoginState.SECURE_LOGIN_IN_PROGRESS
        viewModel.secureLoginCompleted = loginState.state == LoginState.SECURE_LOGIN_COMPLETED

        binding.chromeLoginButton.showProgress(viewModel.secureLoginInProgress)
        binding.onboardingToolbarWidget.setEnabledState(!viewModel.secureLoginInProgress)

        when (loginState.state) {
            LoginState.SECURE_LOGIN_FAILURE -> Toast.makeText(this, loginState.error, Toast.LENGTH_LONG)
                .show()
            else -> {
            }
        }
    }
}
