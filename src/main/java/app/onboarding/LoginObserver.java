/*
 * Observes two kinds of values for the login screen: a list of auth providers and a login error
 * message. The constructor used fixes which of the two an instance handles, since both
 * constructors take the same arguments in swapped order. A provider list refills the fragment's
 * adapter and shows or hides a view group. An error string is shown in the error field and
 * announced for accessibility.
 */
package app.onboarding;

import androidx.lifecycle.Observer;

import com.google.android.material.textfield.TextInputEditText;

import java.util.List;
import java.util.Objects;

import app.ui.binding.OnBoardingLoginBinding;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

public final class LoginObserver implements Observer {
    public final int kind;
    public final LoginFragment owner;
    public final OnBoardingLoginBinding binding;

    @Override
    public final void onChanged(Object t) {
        // Visibility for the provider group. 0 is View.VISIBLE, and it is replaced by 8,
        // View.GONE, only when the list is empty.
        int i = 0;
        switch(this.kind) {
            case 0:
                LoginFragment loginFragment = this.owner;
                OnBoardingLoginBinding onBoardingLoginBinding = this.binding;
                List list = (List) t;
                KProperty[] properties = LoginFragment.bindingProperties;
                Intrinsics.checkNotNullParameter(loginFragment, "this$0");
                AuthProviderAdapter authProviderAdapter = (AuthProviderAdapter) loginFragment.adapterHolder.getValue();
                Intrinsics.checkNotNullExpressionValue(list, "it");
                Objects.requireNonNull(authProviderAdapter);
                Intrinsics.checkNotNullParameter(list, "it");
                // The adapter is told that the whole data set changed, so every row is rebound,
                // not just the rows that differ.
                authProviderAdapter.setProviders(list);
                authProviderAdapter.notifyDataSetChanged();
                if (list.isEmpty()) {
                    i = 8;
                }
                OnBoardingHelpersKt.getGroup(onBoardingLoginBinding).setVisibility(i);
                return;
            default:
                OnBoardingLoginBinding onBoardingLoginBinding2 = this.binding;
                LoginFragment loginFragment2 = this.owner;
                String str = (String) t;
                KProperty[] properties2 = LoginFragment.bindingProperties;
                Intrinsics.checkNotNullParameter(loginFragment2, "this$0");
                TextInputEditText textInputEditText = OnBoardingHelpersKt.getLoginErrorTextView(onBoardingLoginBinding2);
                // The field is made visible before the text is set, so an error field that was
                // hidden earlier appears with the new message.
                textInputEditText.setVisibility(0);
                textInputEditText.setText(str);
                TextInputEditText textInputEditText2 = OnBoardingHelpersKt.getLoginErrorTextView(onBoardingLoginBinding2);
                Intrinsics.checkNotNullExpressionValue(textInputEditText2, "loginErrorTextView");
                Objects.requireNonNull(loginFragment2);
                // Focus comes first, then the accessibility-focused event (32768 is
                // TYPE_VIEW_ACCESSIBILITY_FOCUSED) and the spoken announcement, so screen reader
                // users reach the error at once.
                textInputEditText2.requestFocus();
                textInputEditText2.sendAccessibilityEvent(32768);
                textInputEditText2.announceForAccessibility(textInputEditText2.getText());
                return;
        }
    }

    /**
     * This argument order selects kind 0, provider-list handling; the constructor with the
     * arguments swapped gives kind 1, error-message handling.
     */
    public LoginObserver(LoginFragment loginFragment, OnBoardingLoginBinding onBoardingLoginBinding) {
        this.kind = 0;
        this.owner = loginFragment;
        this.binding = onBoardingLoginBinding;
    }

    public LoginObserver(OnBoardingLoginBinding onBoardingLoginBinding, LoginFragment loginFragment) {
        this.kind = 1;
        this.binding = onBoardingLoginBinding;
        this.owner = loginFragment;
    }
}
