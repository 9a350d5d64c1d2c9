package app.home.notifications

import app.onboarding.OnboardingViewModel
import app.onboarding.ResultConsumer
import com.quaranix.reisser.engage.android.R
import io.reactivex.functions.Consumer

/**
 * The login form's outcome. Built with the user name it takes the finished login: loading stops
 * and the sign-in completes (home, or the terms of use first). Built with the form's error
 * display it takes a failure: loading stops and the error is shown, as the view model maps it or
 * else as invalid credentials.
 */
internal class LoginResultCallback private constructor(
    private val showError: ((Boolean, Int) -> Unit)?,
    private val viewModel: OnboardingViewModel
) : Consumer<Any?> {

    constructor(viewModel: OnboardingViewModel, @Suppress("UNUSED_PARAMETER") userName: String) : this(null, viewModel)

    constructor(viewModel: OnboardingViewModel, showError: (Boolean, Int) -> Unit) : this(showError as ((Boolean, Int) -> Unit)?, viewModel)

    override fun accept(value: Any?) {
        viewModel.isLoading.postValue(false)
        val showError = showError
        if (showError == null) {
            ResultConsumer(viewModel, 0).accept(Unit)
        } else if (!viewModel.handleError(value as Throwable)) {
            showError(true, R.string.auth_login_invalid_credentials_error)
        }
    }
}
