package app.onboarding;

import android.content.Intent;
import android.content.res.Resources;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import app.chat.attachment.UiExtensionsKt;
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
import kotlin.reflect.KProperty;

/**
 * Observer for the onboarding activity. Kind 0 handles navigation destinations, 1 handles one-shot
 * actions, 2 handles the refreshing flag, and any other kind posts an Integer to the UI thread.
 */
public final class OnBoardingObserver implements Observer{
    public final int kind;
    public final OnBoardingActivity activity;

    @Override
    public final void onChanged(Object t) {
        // -1 remains when the value is null. A null destination then matches no case and is
        // ignored, and a null action hits the explicit -1 case.
        int i = -1;
        switch(this.kind) {
            case 0:
                OnBoardingActivity onBoardingActivity = this.activity;
                OnBoardingDestination destination = (OnBoardingDestination) t;
                KProperty[] properties = OnBoardingActivity.bindingProperties;
                Intrinsics.checkNotNullParameter(onBoardingActivity, "this$0");
                // The loading dialog is hidden before any navigation, so it never stays over the
                // new screen.
                onBoardingActivity.getLoadingDialog().hide();
                OnBoardingActivityBinding binding = (OnBoardingActivityBinding) onBoardingActivity.binding.getValue(onBoardingActivity, OnBoardingActivity.bindingProperties[0]);
                if (destination != null) {
                    // The mapping table turns the ordinal into a branch number. The cases below
                    // are those table values, not ordinals.
                    i = OnBoardingActivity.WhenMappings.$SwitchMap$com$quaranix$messenger$android$feature$onboard$OnBoardingDestination[destination.ordinal()];
                }
                switch(i) {
                    // The first screen replaces the container with no back stack entry, so back
                    // does not return to an earlier fragment.
                    case 1:
                        FragmentManager supportFragmentManager = onBoardingActivity.getSupportFragmentManager();
                        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
                        BackStackRecord transaction = new BackStackRecord(supportFragmentManager);
                        Intrinsics.checkNotNullExpressionValue(transaction, "beginTransaction()");
                        transaction.j(binding.container.getId(), new InitialOnBoardingFragment());
                        transaction.e();
                        onBoardingActivity.getViewModel().analytics.logEvent("coyo_engage_screen_onboarding");
                        return;
                    case 2:
                        FragmentManager supportFragmentManager2 = onBoardingActivity.getSupportFragmentManager();
                        Intrinsics.checkNotNullExpressionValue(supportFragmentManager2, "supportFragmentManager");
                        BackStackRecord transaction2 = new BackStackRecord(supportFragmentManager2);
                        Intrinsics.checkNotNullExpressionValue(transaction2, "beginTransaction()");
                        transaction2.j(binding.container.getId(), new DomainFragment());
                        // Added to the back stack so back returns to the previous screen.
                        transaction2.d(null);
                        transaction2.e();
                        return;
                    case 3:
                        FragmentManager supportFragmentManager3 = onBoardingActivity.getSupportFragmentManager();
                        Intrinsics.checkNotNullExpressionValue(supportFragmentManager3, "supportFragmentManager");
                        BackStackRecord transaction3 = new BackStackRecord(supportFragmentManager3);
                        Intrinsics.checkNotNullExpressionValue(transaction3, "beginTransaction()");
                        transaction3.j(binding.container.getId(), new LoginFragment());
                        transaction3.d(null);
                        transaction3.e();
                        return;
                    case 4:
                        AuthProvider provider = onBoardingActivity.getViewModel().selectedProvider.d();
                        // With no provider selected, the web login opens with a null URL.
                        if (provider == null) {
                            onBoardingActivity.getFeature().openWebLogin(null);
                            return;
                        } else if (onBoardingActivity.getViewModel().shouldUseCustomTab()) {
                            AppNavigator feature = onBoardingActivity.getFeature();
                            String loginUrl = provider.toLoginUrl(onBoardingActivity, onBoardingActivity.getSharedPrefs().getDomain());
                            // The custom tab URL gets clientType=ENGAGE appended to the provider's
                            // login URL.
                            feature.openInCustomTab(CommonUtilsKt.appendQueryParam(loginUrl, "clientType", SsoClientType.ENGAGE.name()));
                            return;
                        } else {
                            AppNavigator feature2 = onBoardingActivity.getFeature();
                            // The selected provider is read again here. If it is null,
                            // openWebLogin receives null.
                            AuthProvider provider2 = onBoardingActivity.getViewModel().selectedProvider.d();
                            feature2.openWebLogin(provider2 != null ? provider2.toLoginUrl(onBoardingActivity, onBoardingActivity.getSharedPrefs().getDomain()) : null);
                            return;
                        }
                    case 5:
                        AppNavigator feature3 = onBoardingActivity.getFeature();
                        String str;
                        if (feature3.activity.getResources().getBoolean(R.bool.should_use_different_reset_password_link)) {
                            str = feature3.activity.getResources().getString(R.string.custom_reset_password_url);
                        } else {
                            str = "https://" + feature3.sharedPrefs.getDomain() + "/f/reset";
                        }
                        Intrinsics.checkNotNullExpressionValue(str, "if (activity.resources.g…ateWebResetPasswordLink()");
                        feature3.openInBrowser(str);
                        onBoardingActivity.getViewModel().analytics.logEvent("engage_reset_password_tap");
                        return;
                    case 6:
                        FragmentManager fragmentManager = onBoardingActivity.getSupportFragmentManager();
                        // The loop pops count + 1 times (index 0 through count inclusive) before
                        // the change-password screen replaces the container. With a count of 2 it
                        // pops three times.
                        int count = fragmentManager.K();
                        if (count >= 0) {
                            int index = 0;
                            while (true) {
                                int next = index + 1;
                                fragmentManager.A(fragmentManager.new n_2(null, -1, 1), false);
                                if (index == count) {
                                    break;
                                }
                                index = next;
                            }
                        }
                        Intrinsics.checkNotNullExpressionValue(fragmentManager, "");
                        BackStackRecord transaction4 = new BackStackRecord(fragmentManager);
                        Intrinsics.checkNotNullExpressionValue(transaction4, "beginTransaction()");
                        transaction4.j(binding.container.getId(), new ChangePasswordFragment());
                        transaction4.e();
                        Intrinsics.checkNotNullExpressionValue(fragmentManager, "{\n          supportFragm\u2026  }\n          }\n        }");
                        return;
                    case 7:
                        AppNavigator feature4 = onBoardingActivity.getFeature();
                        Objects.requireNonNull(feature4);
                        // Terms acceptance runs in its own activity, not as a fragment in the
                        // container.
                        Intent intent = new Intent(feature4.activity, AcceptTermsActivity.class);
                        feature4.activity.startActivity(intent);
                        return;
                    default:
                        return;
                }
            case 1:
                OnBoardingActivity onBoardingActivity2 = this.activity;
                OnBoardingAction action = (OnBoardingAction) t;
                KProperty[] properties2 = OnBoardingActivity.bindingProperties;
                Intrinsics.checkNotNullParameter(onBoardingActivity2, "this$0");
                Objects.requireNonNull(onBoardingActivity2);
                if (action != null) {
                    i = OnBoardingActivity.WhenMappings.$SwitchMap$com$quaranix$messenger$android$feature$onboard$OnBoardingAction[action.ordinal()];
                }
                switch(i) {
                    // A null action (-1) and table value 6 do nothing. Any other unmapped value
                    // throws NoWhenBranchMatchedException.
                    case -1:
                    case 6:
                        break;
                    case 1:
                        // This reset link always uses the normalized domain and ignores the custom
                        // reset URL resource.
                        onBoardingActivity2.getFeature().openInBrowser("https://" + onBoardingActivity2.getViewModel().normalizeDomain(onBoardingActivity2.getSharedPrefs().getDomain()) + "/f/reset");
                        break;
                    case 2:
                        onBoardingActivity2.getFeature().openPrivacyPolicy();
                        break;
                    case 3:
                        OnboardingViewModel viewModel = onBoardingActivity2.getViewModel();
                        Resources resources = onBoardingActivity2.getResources();
                        Intrinsics.checkNotNullExpressionValue(resources, "resources");
                        // navigateToLoginAction is handed to the repository as the
                        // translation-update callback.
                        NavigateToLoginAction navigateToLoginAction = new NavigateToLoginAction(onBoardingActivity2);
                        Objects.requireNonNull(viewModel);
                        Intrinsics.checkNotNullParameter(resources, "resources");
                        Intrinsics.checkNotNullParameter(navigateToLoginAction, "customTranslationUpdatesCallBack");
                        viewModel.translationsRepository.updateTranslations(resources, navigateToLoginAction);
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
                org.joda.time.format.b_2 formatter = UiExtensionsKt.monthDayFormatter;
                return;
            case 2:
                BaseActivity baseActivity = this.activity;
                Boolean bool = (Boolean) t;
                KProperty[] properties3 = OnBoardingActivity.bindingProperties;
                Intrinsics.checkNotNullParameter(baseActivity, "this$0");
                CoyoLoadingDialog loadingDialog = baseActivity.getLoadingDialog();
                Intrinsics.checkNotNullExpressionValue(bool, "refreshing");
                // True shows the dialog and false hides it. A null Boolean has already failed the
                // check above.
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
                KProperty[] properties4 = OnBoardingActivity.bindingProperties;
                Intrinsics.checkNotNullParameter(onBoardingActivity3, "this$0");
                // runOnUiThread runs the work immediately when already on the main thread and
                // posts it otherwise.
                onBoardingActivity3.runOnUiThread(new DispatchRunnable(num, onBoardingActivity3));
                return;
        }
    }
    public OnBoardingObserver(OnBoardingActivity onBoardingActivity, int i) {
        this.kind = i;
        this.activity = onBoardingActivity;
    }
}
