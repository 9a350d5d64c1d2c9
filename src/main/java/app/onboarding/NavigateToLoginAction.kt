/*
 * Wraps the activity's navigate-to-login call as a no-argument function that callers can invoke.
 */
package app.onboarding

import com.quaranix.messenger.android.feature.onboard.OnBoardingActivity

class NavigateToLoginAction(private val activity: OnBoardingActivity) : () -> Unit {
    override fun invoke() {
        activity.feature.navigateToLogin()
    }
}
