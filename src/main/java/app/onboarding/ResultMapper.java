/*
 * Rx mapping steps for the onboarding view model's post-login chain, with the kind choosing one
 * step. Kind 0 registers the device after a Unit. Kind 1 does the same after a list, unless no
 * push token is stored. Any other kind starts the user profile load and returns the settings load.
 */
package app.onboarding;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class ResultMapper implements io.reactivex.functions.Function {
    public final int kind;
    public final OnboardingViewModel owner;

    @Override
    public final Object apply(Object t) {
        switch(this.kind) {
            case 0:
                OnboardingViewModel onboardingViewModel = this.owner;
                Unit unit = (Unit) t;
                Intrinsics.checkNotNullParameter(onboardingViewModel, "this$0");
                Intrinsics.checkNotNullParameter(unit, "it");
                // The incoming Unit carries no data; its arrival alone triggers device
                // registration.
                return onboardingViewModel.registerDeviceIfNeeded();
            case 1:
                OnboardingViewModel onboardingViewModel2 = this.owner;
                List list = (List) t;
                Intrinsics.checkNotNullParameter(onboardingViewModel2, "this$0");
                // The list content is only null-checked. The branch below depends on stored
                // preferences, not on anything in the list.
                Intrinsics.checkNotNullParameter(list, "it");
                // A device without a push token has nothing to register and emits Unit at once, so
                // the chain continues the same way in both cases.
                if (onboardingViewModel2.getPreferences().getFirebaseTokenWithProject().isEmpty()) {
                    Unit unit2 = Unit.INSTANCE;
                    io.reactivex.Single singleJust = io.reactivex.Single.just(unit2);
                    Intrinsics.checkNotNullExpressionValue(singleJust, "just(Unit)");
                    return singleJust;
                }
                return onboardingViewModel2.registerDeviceIfNeeded();
            default:
                OnboardingViewModel onboardingViewModel3 = this.owner;
                Unit unit3 = (Unit) t;
                Intrinsics.checkNotNullParameter(onboardingViewModel3, "this$0");
                Intrinsics.checkNotNullParameter(unit3, "it");
                // The profile load is started, but its result is not returned; only the settings
                // load continues the chain.
                onboardingViewModel3.loadUserProfile();
                return onboardingViewModel3.loadSettings();
        }
    }

    public ResultMapper(OnboardingViewModel onboardingViewModel, int i) {
        this.kind = i;
        this.owner = onboardingViewModel;
    }
}
