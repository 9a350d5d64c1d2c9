/*
 * Receives the SSO redirect, on first start or through onNewIntent, and hands its URI to
 * ReceiveSsoCallbackViewModel in a coroutine. The state LiveData then sends the user on to
 * MainActivity or back to OnBoardingActivity, finishing this activity either way, and errorMessage
 * carries a string resource shown as an error toast.
 */
package com.quaranix.messenger.android.feature.onboard.sso

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import base.BaseActivity
import com.quaranix.messenger.android.feature.main.MainActivity
import com.quaranix.messenger.android.feature.onboard.OnBoardingActivity
import com.quaranix.reisser.engage.android.R
import app.common2.toJavaUri
import kotlinx.coroutines.launch
import logging.Logger2
import org.koin.androidx.viewmodel.ext.android.viewModel

class ReceiveSsoCallbackActivity : BaseActivity() {
    private val viewModel by viewModel<ReceiveSsoCallbackViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_receive_sso_callback)

        handleAuthResponse()

        // Observing after the callback has started still works, since LiveData gives an observer
        // its latest value once it becomes active.
        viewModel.state.observe(this, Observer(this::handleStateEvents))
        viewModel.errorMessage.observe(this, Observer(this::handleErrorMessage))
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // handleAuthResponse reads intent.data, so the new intent has to replace the old one
        // first.
        setIntent(intent)
        handleAuthResponse()
    }

    private fun handleAuthResponse() {
        Logger2.info("I received something here!")
        intent.data?.let {
            // the query carries the authorization code, so it is left out of the log
            Logger2.info("SSO callback received: ${intent.data?.buildUpon()?.clearQuery()?.build()?.toString()}")
            launch {
                viewModel.handleAuthCallback(it.toJavaUri())
            }
        }
    }

    private fun handleStateEvents(state: ReceiveSsoCallbackViewModel.State?) {
        // NONE, the initial value, falls into the empty branch, so nothing happens until the login
        // either succeeds or fails.
        when (state) {
            ReceiveSsoCallbackViewModel.State.PROCEED -> {
                startActivity(Intent(this, MainActivity::class.java))
                finish()
            }
            ReceiveSsoCallbackViewModel.State.ONBOARDING -> {
                startActivity(Intent(this, OnBoardingActivity::class.java))
                finish()
            }
            else -> {
            }
        }
    }

    private fun handleErrorMessage(stringResource: Int?) {
        stringResource?.let {
            showToastError(getString(it))
        }
    }
}
