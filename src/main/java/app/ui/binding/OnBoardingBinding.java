/*
 * Abstract binding for the initial onboarding screen. It holds the title and subtitle texts, the
 * primary and secondary buttons, and the OnboardingViewModel that a subclass binds to them.
 * inflate and bind pass the layout resource to ViewDataBinding and cast the result; setViewModel
 * is left to the subclass, and getViewModel reads back mViewModel.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import app.onboarding.OnboardingViewModel;

import com.quaranix.reisser.engage.android.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

public abstract class OnBoardingBinding extends ViewDataBinding {
    public final MaterialButton primaryButton;
    public final MaterialButton secondaryButton;
    public final MaterialTextView subtitleText;
    public final MaterialTextView titleText;
    public OnboardingViewModel mViewModel;

    public OnBoardingBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView backNavigation, MaterialTextView titleText, MaterialButton primaryButton, MaterialTextView subtitleText, MaterialButton secondaryButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.primaryButton = primaryButton;
        this.subtitleText = subtitleText;
        this.secondaryButton = secondaryButton;
    }

    public static OnBoardingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        // The cast holds only when the binding built for R.layout.fragment_on_boarding_initial is
        // an OnBoardingBinding subclass; attachToRoot decides whether the new tree joins root.
        return (OnBoardingBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_on_boarding_initial, root, attachToRoot, null);
    }

    public static OnBoardingBinding bind(View view) {
        androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return (OnBoardingBinding) ViewDataBinding.bind(null, view, R.layout.fragment_on_boarding_initial);
    }

    /**
     * Implementations should store the view model in mViewModel, since getViewModel returns that
     * field.
     */
    public abstract void setViewModel(OnboardingViewModel onboardingViewModel);

  // The variables' current values, so screens can read them back as properties.
  public OnboardingViewModel getViewModel() {
    return mViewModel;
  }
}
