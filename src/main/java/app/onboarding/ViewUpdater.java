/*
 * Runnables that update onboarding views when posted; the constructor used fixes both the kind and
 * the target type. Kind 0 shows or hides the host-not-found error on a domain binding, and when it
 * shows the error it moves focus and accessibility announcements to it. Kind 1 fades in the
 * subtitle of the initial onboarding fragment.
 */
package app.onboarding;

import android.widget.TextView;

import app.chat.attachment.UiExtensionsKt;
import app.ui.binding.DomainBaseBinding;
import app.ui.binding.OnBoardingBinding;
import kotlin.jvm.internal.Intrinsics;

public final class ViewUpdater implements Runnable {
    public final int kind;
    /**
     * Holds either a DomainBaseBinding or an InitialOnBoardingFragment. run casts it according to
     * the kind, so target and kind must always be set together, as the constructors do.
     */
    public final Object target;
    public final boolean enabled;
    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                DomainBaseBinding domainBaseBinding = (DomainBaseBinding) this.target;
                boolean enabled = this.enabled;
                domainBaseBinding.hostNotFoundErrorView.setVisibility(UiExtensionsKt.toVisibility(enabled));
                if (enabled) {
                    // 1 is IMPORTANT_FOR_ACCESSIBILITY_YES. Together with focus and the
                    // announcement, it lets screen readers reach the error as soon as it appears,
                    // while hiding the error skips all of this.
                    domainBaseBinding.hostNotFoundErrorView.setImportantForAccessibility(1);
                    domainBaseBinding.hostNotFoundErrorView.requestFocus();
                    domainBaseBinding.hostNotFoundErrorView.announceForAccessibility(domainBaseBinding.hostNotFoundErrorView.getText());
                    return;
                }
                return;
            default:
                InitialOnBoardingFragment initialOnBoardingFragment = (InitialOnBoardingFragment) this.target;
                boolean enabled2 = this.enabled;
                Intrinsics.checkNotNullParameter(initialOnBoardingFragment, "this$0");
                TextView subtitleText = initialOnBoardingFragment.getBinding().subtitleText;
                // Alpha is reset to 0 first, so the fade always starts from fully transparent,
                // even on repeated runs.
                subtitleText.setAlpha(0.0f);
                subtitleText.setVisibility(UiExtensionsKt.toVisibility(enabled2));
                subtitleText.animate().alpha(1.0f);
                return;
        }
    }

    public ViewUpdater(DomainBaseBinding domainBaseBinding, boolean enabled) {
        this.kind = 0;
        this.target = domainBaseBinding;
        this.enabled = enabled;
    }

    public ViewUpdater(InitialOnBoardingFragment initialOnBoardingFragment, boolean enabled) {
        this.kind = 1;
        this.target = initialOnBoardingFragment;
        this.enabled = enabled;
    }
}
