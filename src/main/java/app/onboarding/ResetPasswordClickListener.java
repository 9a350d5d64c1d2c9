/*
 * Handles two clicks on the login screen, picked by kind. Kind 0 leads to password reset, and any
 * other kind acts as a back press on the hosting activity.
 */
package app.onboarding;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.chat.attachment.UiExtensionsKt;
import com.quaranix.messenger.android.feature.onboard.OnBoardingDestination;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

public final class ResetPasswordClickListener implements View.OnClickListener{
    public final int kind;
    public final LoginFragment owner;

    @Override
    public final void onClick(View view) {
        switch(this.kind) {
            case 0:
                LoginFragment loginFragment = this.owner;
                KProperty[] properties = LoginFragment.bindingProperties;
                Intrinsics.checkNotNullParameter(loginFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(view, "it");
                // The keyboard is hidden from the clicked view before the reset destination is
                // posted.
                UiExtensionsKt.hideKeyboard(view);
                loginFragment.getViewModel().getOnBoardingNavChannel().postValue(OnBoardingDestination.RESET_PASSWORD);
                // Logged under the same event name as the browser reset path in the onboarding
                // observer.
                loginFragment.getViewModel().analytics.logEvent("engage_reset_password_tap");
                return;
            default:
                Fragment fragment = this.owner;
                KProperty[] properties2 = LoginFragment.bindingProperties;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // requireActivity throws if the fragment is no longer attached when the click
                // arrives.
                fragment.requireActivity().onBackPressed();
                return;
        }
    }

    public ResetPasswordClickListener(LoginFragment loginFragment, int i) {
        this.kind = i;
        this.owner = loginFragment;
    }
}
