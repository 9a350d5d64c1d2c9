/*
 * Declares the typed views of the onboarding domain input layout and a slot for the onboarding
 * view model. The concrete binding that the data binding library maps to this layout fills the
 * views through the constructor. The factories inflate or wrap a view and cast the library's
 * result to this type. confirmButton is not a separate view: the constructor assigns it the same
 * button as continueButton, so both names reach one widget.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;
import com.quaranix.reisser.engage.android.R;

import app.onboarding.OnboardingViewModel;

/**
 * Base binding for fragment_on_boarding_domain_input: the domain input with its suffix hint, the
 * host-not-found error, the headline, back navigation and the continue button.
 */
public abstract class DomainBaseBinding extends ViewDataBinding {
    @NonNull
    public final TextInputEditText domainInput;
    @NonNull
    public final TextInputEditText domainHint;
    @NonNull
    public final TextInputLayout domainHintTextInput;
    @NonNull
    public final TextInputLayout domainHintLayout;
    @NonNull
    public final AppCompatImageView onBoardingDomainBackNavigation;
    @NonNull
    public final TextInputEditText hostNotFoundErrorView;
    @NonNull
    public final MaterialTextView domainHeadlineView;
    @NonNull
    public final MaterialButton continueButton;

    /** The continue button, under the name the keyboard's done action presses. */
    public final MaterialButton confirmButton;

    /**
     * Nothing in this class assigns it; it keeps whatever value a subclass stores, and stays null
     * until then.
     */
    @Nullable
    public OnboardingViewModel mViewModel;

    public DomainBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, TextInputEditText domainInput, TextInputEditText domainHint, TextInputLayout domainHintTextInput, TextInputLayout domainHintLayout, AppCompatImageView onBoardingDomainBackNavigation, TextInputEditText hostNotFoundErrorView, MaterialTextView domainHeadlineView, MaterialButton continueButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.domainInput = domainInput;
        this.domainHint = domainHint;
        this.domainHintTextInput = domainHintTextInput;
        this.domainHintLayout = domainHintLayout;
        this.onBoardingDomainBackNavigation = onBoardingDomainBackNavigation;
        this.hostNotFoundErrorView = hostNotFoundErrorView;
        this.domainHeadlineView = domainHeadlineView;
        this.continueButton = continueButton;
        // Holds the same reference as continueButton, so a listener set through either field acts
        // on the one button.
        this.confirmButton = continueButton;
    }

    /**
     * Each concrete binding decides how the view model is stored and applied to the views.
     */
    public abstract void setViewModel(@Nullable OnboardingViewModel viewModel);

    @NonNull
    public static DomainBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The cast holds only while the binding the library maps to
        // fragment_on_boarding_domain_input extends this class.
        return (DomainBaseBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_on_boarding_domain_input, root, attachToRoot, null);
    }

    @NonNull
    public static DomainBaseBinding bind(@NonNull View view) {
        return (DomainBaseBinding) ViewDataBinding.bind(null, view, R.layout.fragment_on_boarding_domain_input);
    }

  // The variables' current values, so screens can read them back as properties.
  public OnboardingViewModel getViewModel() {
    // Returns null until a value has been stored in mViewModel.
    return mViewModel;
  }
}
