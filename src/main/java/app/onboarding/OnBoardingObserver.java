/*
 * Reacts to values from the onboarding view model on behalf of the onboarding activity, in four
 * modes fixed by the kind passed to the constructor. Kind 0 takes a navigation destination and
 * either swaps fragments in the activity's container or starts a web, browser or activity step.
 * Kind 1 takes an action and opens browser, store or policy screens, or starts translation
 * loading. Kind 2 shows or hides the loading dialog, and any other kind hands an integer to the UI
 * thread. Destinations and actions are matched by their enum ordinal plus one, so -1 stands for a
 * null value.
 */
package app.onboarding;

import android.content.Intent;
import android.content.res.Resources;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import base.BaseActivity;
import databinding.OnBoardingActivityBinding;
import profile.tasks.DispatchRunnable;
import app.common2.CommonUtilsKt;

import com.quaranix.messenger.android.feature.AppNavigator;
import com.quaranix.messenger.android.feature.onboard.OnBoardingAction;
import com.quaranix.messenger.android.feature.onboard.OnBoardingActivity;
import com.quaranix.messenger.android.feature.onboard.OnBoardingDestination;
import com.quaranix.messenger.android.feature.terms.AcceptTermsActivity;
import com.quaranix.messenger.android.io.model.SsoClientType;
import com.quaranix.messenger.android.io.model.receive.AuthProvider;
import com.quaranix.messenger.android.views.CoyoLoadingDialog;
import com.quaranix.reisser.engage.android.R;

import java.util.Objects;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class OnBoardingObserver implements Observer{
    /**
     * 0 handles destinations, 1 actions, 2 the refresh flag, and any other value the integer
     * dispatch; one instance handles only its own value type.
     */
    public final int kind;
    public final OnBoardingActivity activity;

    @Override
    public final void onChanged(Object t) {
        // Stays -1 for a null value. That matches no destination case, and among the actions it is
        // an explicit no-op.
        int i = -1;
        switch(this.kind) {
            case 0:
                OnBoardingActivity onBoardingActivity = this.activity;
                OnBoardingDestination destination = (OnBoardingDestination) t;
                Intrinsics.checkNotNullParameter(onBoardingActivity, "this$0");
                // The dialog is hidden for every destination, including null and unmatched ones,
                // before any navigation happens.
                onBoardingActivity.getLoadingDialog().hide();
                OnBoardingActivityBinding binding = onBoardingActivity.getBinding();
                if (destination != null) {
                    // The cases below are the destinations' ordinals plus one.
                    i = destination.ordinal() + 1;
                }
                switch(i) {
                    case 1:
                        FragmentManager supportFragmentManager = onBoardingActivity.getSupportFragmentManager();
                        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
                        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                        Intrinsics.checkNotNullExpressionValue(transaction, "beginTransaction()");
                        transaction.replace(binding.container.getId(), new InitialOnBoardingFragment());
                        // This replacement is not added to the back stack, unlike the next two
                        // screens, so popping the stack never undoes it.
                        transaction.commit();
                        onBoardingActivity.getViewModel().analytics.logEvent("coyo_engage_screen_onboarding");
                        return;
                    case 2:
                        FragmentManager supportFragmentManager2 = onBoardingActivity.getSupportFragmentManager();
                        Intrinsics.checkNotNullExpressionValue(supportFragmentManager2, "supportFragmentManager");
                        FragmentTransaction transaction2 = supportFragmentManager2.beginTransaction();
                        Intrinsics.checkNotNullExpressionValue(transaction2, "beginTransaction()");
                        transaction2.replace(binding.container.getId(), new DomainFragment());
                        transaction2.addToBackStack(null);
                        transaction2.commit();
                        return;
                    case 3:
                        FragmentManager supportFragmentManager3 = onBoardingActivity.getSupportFragmentManager();
                        Intrinsics.checkNotNullExpressionValue(supportFragmentManager3, "supportFragmentManager");
                        FragmentTransaction transaction3 = supportFragmentManager3.beginTransaction();
                        Intrinsics.checkNotNullExpressionValue(transaction3, "beginTransaction()");
                        transaction3.replace(binding.container.getId(), new LoginFragment());
                        transaction3.addToBackStack(null);
                        transaction3.commit();
                        return;
                    case 4:
                        AuthProvider provider = onBoardingActivity.getViewModel().getSelectedProvider().getValue();
                        // With no selected provider the web login still opens, but it is given a
                        // null URL.
                        if (provider == null) {
                            onBoardingActivity.getFeature().openWebLogin(null);
                            return;
                        } else if (onBoardingActivity.getViewModel().shouldUseCustomTab()) {
                            AppNavigator feature = onBoardingActivity.getFeature();
                            String loginUrl = provider.toLoginUrl(onBoardingActivity, onBoardingActivity.getSharedPrefs().getDomain());
                            feature.openInCustomTab(CommonUtilsKt.appendQueryParam(loginUrl, "clientType", SsoClientType.ENGAGE.name()));
                            return;
                        } else {
                            AppNavigator feature2 = onBoardingActivity.getFeature();
                            // The provider is read again here; if this second read yields null, a
                            // null URL is passed instead of failing.
                            AuthProvider provider2 = onBoardingActivity.getViewModel().getSelectedProvider().getValue();
                            feature2.openWebLogin(provider2 != null ? provider2.toLoginUrl(onBoardingActivity, onBoardingActivity.getSharedPrefs().getDomain()) : null);
                            return;
                        }
                    case 5:
                        AppNavigator feature3 = onBoardingActivity.getFeature();
                        String str;
                        // A boolean resource switches between a fixed reset URL taken from string
                        // resources and one built by placing the stored domain between the https
                        // scheme and the /f/reset path.
                        if (feature3.activity.getResources().getBoolean(R.bool.should_use_different_reset_password_link)) {
                            str = feature3.activity.getResources().getString(R.string.custom_reset_password_url);
                        } else {
                            str = "https://" + onBoardingActivity.getSharedPrefs().getDomain() + "/f/reset";
                        }
                        Intrinsics.checkNotNullExpressionValue(str, "if (activity.resources.g…ateWebResetPasswordLink()");
                        feature3.openInBrowser(str);
                        onBoardingActivity.getViewModel().analytics.logEvent("engage_reset_password_tap");
                        return;
                    case 6:
                        FragmentManager fragmentManager = onBoardingActivity.getSupportFragmentManager();
                        // Each loop pass asks the manager to pop its top entry. The loop runs
                        // count + 1 times: with 2 entries, index takes the values 0, 1 and 2. The
                        // stack is cleared this way before the change-password screen replaces the
                        // container.
                        int count = fragmentManager.getBackStackEntryCount();
                        if (count >= 0) {
                            int index = 0;
                            while (true) {
                                int next = index + 1;
                                fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                                if (index == count) {
                                    break;
                                }
                                index = next;
                            }
                        }
                        Intrinsics.checkNotNullExpressionValue(fragmentManager, "");
                        FragmentTransaction transaction4 = fragmentManager.beginTransaction();
                        Intrinsics.checkNotNullExpressionValue(transaction4, "beginTransaction()");
                        transaction4.replace(binding.container.getId(), new ChangePasswordFragment());
                        // Committed without a back stack entry, so after the stack is cleared this
                        // screen becomes the base of the container.
                        transaction4.commit();
                        Intrinsics.checkNotNullExpressionValue(fragmentManager, "{\n          supportFragm\u2026  }\n          }\n        }");
                        return;
                    case 7:
                        AppNavigator feature4 = onBoardingActivity.getFeature();
                        Objects.requireNonNull(feature4);
                        // Terms acceptance runs as its own activity, started from the navigator's
                        // activity; the onboarding activity is not finished here.
                        Intent intent = new Intent(feature4.activity, AcceptTermsActivity.class);
                        feature4.activity.startActivity(intent);
                        return;
                    default:
                        return;
                }
            case 1:
                OnBoardingActivity onBoardingActivity2 = this.activity;
                OnBoardingAction action = (OnBoardingAction) t;
                Intrinsics.checkNotNullParameter(onBoardingActivity2, "this$0");
                Objects.requireNonNull(onBoardingActivity2);
                if (action != null) {
                    i = action.ordinal() + 1;
                }
                // Again ordinal plus one: 1 to 5 each do something, 6 and null (-1) do nothing,
                // and any higher value is an action with no branch, which throws.
                switch(i) {
                    case -1:
                    case 6:
                        break;
                    case 1:
                        // Unlike the destination reset path, this link always uses the domain
                        // returned by the view model's normalizeDomain and ignores the custom
                        // reset resource.
                        onBoardingActivity2.getFeature().openInBrowser("https://" + onBoardingActivity2.getViewModel().normalizeDomain(onBoardingActivity2.getSharedPrefs().getDomain()) + "/f/reset");
                        break;
                    case 2:
                        onBoardingActivity2.getFeature().openPrivacyPolicy();
                        break;
                    case 3:
                        OnboardingViewModel viewModel = onBoardingActivity2.getViewModel();
                        Resources resources = onBoardingActivity2.getResources();
                        Intrinsics.checkNotNullExpressionValue(resources, "resources");
                        NavigateToLoginAction navigateToLoginAction = new NavigateToLoginAction(onBoardingActivity2);
                        Objects.requireNonNull(viewModel);
                        Intrinsics.checkNotNullParameter(resources, "resources");
                        Intrinsics.checkNotNullParameter(navigateToLoginAction, "customTranslationUpdatesCallBack");
                        // The translation repository watches the activity's resources and reports
                        // back through the action object built above.
                        viewModel.getTranslationsRepository().observeResources(resources, navigateToLoginAction);
                        break;
                    case 4:
                        onBoardingActivity2.getFeature().openEnforceAppUpdate();
                        break;
                    case 5:
                        onBoardingActivity2.getFeature().openPlayStore();
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                return;
            case 2:
                BaseActivity baseActivity = this.activity;
                Boolean bool = (Boolean) t;
                Intrinsics.checkNotNullParameter(baseActivity, "this$0");
                CoyoLoadingDialog loadingDialog = baseActivity.getLoadingDialog();
                // A null refresh flag fails this check, so the dialog is neither shown nor hidden
                // for it.
                Intrinsics.checkNotNullExpressionValue(bool, "refreshing");
                if (bool.booleanValue()) {
                    loadingDialog.show();
                    return;
                } else {
                    loadingDialog.hide();
                    return;
                }
            default:
                OnBoardingActivity onBoardingActivity3 = this.activity;
                Integer num = (Integer) t;
                Intrinsics.checkNotNullParameter(onBoardingActivity3, "this$0");
                // The integer, which may be null, is wrapped together with the activity and run
                // through runOnUiThread, so values for this kind may arrive on any thread.
                onBoardingActivity3.runOnUiThread(new DispatchRunnable(num, onBoardingActivity3));
                return;
        }
    }
    /**
     * The kind is not validated; any value other than 0, 1 or 2 selects the integer dispatch.
     */
    public OnBoardingObserver(OnBoardingActivity onBoardingActivity, int i) {
        this.kind = i;
        this.activity = onBoardingActivity;
    }
}
