/*
 * Rx consumers for the onboarding view model's login flow, with the kind choosing success or
 * failure handling. On success, once the login is recorded, the terms flags decide whether
 * navigation goes to terms acceptance or to the home action. On failure, the error is passed to
 * the view model.
 */
package app.onboarding;

import com.quaranix.messenger.android.feature.onboard.OnBoardingAction;
import com.quaranix.messenger.android.feature.onboard.OnBoardingDestination;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class ResultConsumer implements io.reactivex.functions.Consumer {
    public final int kind;
    public final OnboardingViewModel owner;

    @Override
    public final void accept(Object t) {
        switch(this.kind) {
            case 0:
                OnboardingViewModel onboardingViewModel = this.owner;
                Unit unit = (Unit) t;
                Intrinsics.checkNotNullParameter(onboardingViewModel, "this$0");
                // Login is finished here, so the session counts as logged in before the sync and
                // permission hooks run.
                onboardingViewModel.getPreferences().setLoggedIn(true);
                onboardingViewModel.onLoginCompleted();
                // Terms acceptance is posted only when the system-wide requirement is set and the
                // user still has to agree; if either check is false, the home action is posted
                // instead.
                if (onboardingViewModel.getPreferences().getSystemWideTermsRequired().get() && onboardingViewModel.getPreferences().hasToAgreeTerms()) {
                    onboardingViewModel.getOnBoardingNavChannel().postValue(OnBoardingDestination.AGREE_TOU);
                    return;
                } else {
                    onboardingViewModel.getUpdateState().postValue(OnBoardingAction.HOME);
                    return;
                }
            default:
                OnboardingViewModel onboardingViewModel2 = this.owner;
                // Any kind other than 0 lands here, so an error consumer must be built with a
                // nonzero kind.
                Throwable error = (Throwable) t;
                Intrinsics.checkNotNullParameter(onboardingViewModel2, "this$0");
                Intrinsics.checkNotNullExpressionValue(error, "it");
                onboardingViewModel2.handleError(error);
                return;
        }
    }
    public ResultConsumer(OnboardingViewModel onboardingViewModel, int i) {
        this.kind = i;
        this.owner = onboardingViewModel;
    }
}
