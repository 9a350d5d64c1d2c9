/*
 * Handles two clicks on the initial onboarding screen, chosen by the kind given to the
 * constructor. Kind 0 works out the tenant domain, first from a string resource and then from a
 * stored preference. It then either saves the domain through the view model or sends the user to
 * the domain entry screen. Any other kind posts the privacy-policy action to the view model's
 * update state.
 */
package app.onboarding;

import android.view.View;

import com.quaranix.messenger.android.feature.onboard.OnBoardingAction;
import com.quaranix.messenger.android.feature.onboard.OnBoardingDestination;
import com.quaranix.reisser.engage.android.R;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;

import java.io.File;
import java.util.Objects;

public final class OnboardClickListener implements View.OnClickListener {
    public final int kind;
    public final InitialOnBoardingFragment owner;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                InitialOnBoardingFragment initialOnBoardingFragment = this.owner;
                Intrinsics.checkNotNullParameter(initialOnBoardingFragment, "this$0");
                OnboardingViewModel viewModel = initialOnBoardingFragment.getViewModel();
                String str = initialOnBoardingFragment.getString(R.string.coyo_instance_url);
                File cacheDir = initialOnBoardingFragment.requireContext().getCacheDir();
                Intrinsics.checkNotNullExpressionValue(cacheDir, "requireContext().cacheDir");
                InitialLoadingHandler initialLoadingHandler = new InitialLoadingHandler(initialOnBoardingFragment);
                Objects.requireNonNull(viewModel);
                Intrinsics.checkNotNullParameter(cacheDir, "cacheDir");
                Intrinsics.checkNotNullParameter(initialLoadingHandler, "errorCallback");
                // A null resource counts as empty, so the stored restriction preference is
                // consulted next.
                if (str == null) {
                    str = "";
                }
                // Only an empty string falls back to the preference. A resource made only of
                // spaces is kept, later counts as blank, and so opens the domain screen without
                // the preference ever being read.
                if (str.length() == 0) {
                    Object value = viewModel.getPreferences().getPrefs().getString("key_restriction_tenant_url", "").get();
                    Intrinsics.checkNotNullExpressionValue(value, "prefs.getString(KEY_REST\u2026ION_TENANT_URL, \"\").get()");
                    str = (String) value;
                }
                // Blank covers both empty and whitespace-only strings; for example, an empty
                // resource with an empty stored value leads to the domain screen rather than a
                // save.
                if (StringsKt.isBlank(str)) {
                    viewModel.getOnBoardingNavChannel().postValue(OnBoardingDestination.DOMAIN);
                    return;
                } else {
                    // The save uses the app cache directory and reports failures through the
                    // handler bound to this fragment.
                    viewModel.saveDomain(str, cacheDir, initialLoadingHandler);
                    return;
                }
            default:
                InitialOnBoardingFragment initialOnBoardingFragment2 = this.owner;
                Intrinsics.checkNotNullParameter(initialOnBoardingFragment2, "this$0");
                initialOnBoardingFragment2.getViewModel().getUpdateState().postValue(OnBoardingAction.PRIVACY_POLICY);
                return;
        }
    }

    public OnboardClickListener(InitialOnBoardingFragment initialOnBoardingFragment, int i) {
        this.kind = i;
        this.owner = initialOnBoardingFragment;
    }
}
