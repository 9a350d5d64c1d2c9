package app.onboarding

import android.widget.TextView
import com.google.android.material.textview.MaterialTextView
import app.ui.binding.OnBoardingChangePasswordFragmentBinding
import app.ui.binding.OnBoardingLoginBinding
import com.quaranix.reisser.engage.android.R

// The login screen's views under the names the screen's code uses.
val OnBoardingLoginBinding.group get() = loginGroup
val OnBoardingLoginBinding.userNameInput get() = loginInputEditText
val OnBoardingLoginBinding.passwordText get() = loginInputEditText
val OnBoardingLoginBinding.passwordInput get() = textInputEditText
val OnBoardingLoginBinding.loginErrorTextView get() = valueText
val OnBoardingLoginBinding.forgotPassword get() = textView
val OnBoardingLoginBinding.logo get() = loginImage

var OnBoardingLoginBinding.viewModel: OnboardingViewModel?
    get() = mViewModel
    set(value) = setViewModel(value)

// The password change screen: its error text, and the view model it is bound to.
val OnBoardingChangePasswordFragmentBinding.errorText: MaterialTextView get() = root.findViewById(R.id.errorText)

var OnBoardingChangePasswordFragmentBinding.viewModel: OnboardingViewModel?
    get() = root.getTag(R.id.viewModel) as? OnboardingViewModel
    set(value) = root.setTag(R.id.viewModel, value)

val OnBoardingLoginBinding.title: TextView get() = root.findViewById(R.id.title)

/** The onboarding endpoints of the tenant the user named. */
val app.repository3.OnboardInteractor.api get() = onboardApiInterface

/** Empties every table: a new domain must not see the previous domain's data. */
fun androidx.room.RoomDatabase.clear() = clearAllTables()

/**
 * Fetches the web session's CSRF token and stores it for the requests that follow (an empty
 * token when the server sends none).
 */
fun app.repository3.OnboardInteractor.fetchCsrfToken(): io.reactivex.Single<Unit> = io.reactivex.Single.fromCallable {
    sharedPrefsStorage.setCsrfToken(onboardApiInterface.getCsrfToken().execute().body()?.token ?: "")
}
