/*
 * Declares the views of the onboarding login screen plus one variable, an OnboardingViewModel. The
 * views are a group, image, title, subtitle, list, text inputs and their layouts, a text view and
 * the validate button. A concrete binding passes the views through the constructor and implements
 * setViewModel, and getViewModel reads the stored model back. inflate and bind obtain that
 * concrete binding from ViewDataBinding for fragment_on_boarding_login.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quaranix.reisser.engage.android.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import app.onboarding.OnboardingViewModel;

public abstract class OnBoardingLoginBinding extends ViewDataBinding {
  public final Group loginGroup;

  public final AppCompatImageView loginImage;

  public final TextInputEditText loginInputEditText;

  public final MaterialTextView loginScreenTitle;

  public final RecyclerView recyclerView;

  public final MaterialTextView subtitle;

  public final TextInputEditText textInputEditText;

  public final MaterialTextView textView;

  public final MaterialButton validateLoginButton;


  /** The login button, under the name the keyboard's done action presses. */

  public final MaterialButton loginButton;

  public final TextInputLayout valueLayout;

  public final TextInputLayout valueLayout2;

  public final TextInputEditText valueText;

  /**
   * Starts null and is returned as-is by getViewModel.
   */
  public OnboardingViewModel mViewModel;

  /**
   * Three TextInputEditText and two TextInputLayout parameters share types, so a subclass must
   * pass them in exactly this order; a swap compiles but binds the wrong views.
   */
  public OnBoardingLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Group loginGroup, View loginScreenLoadingLayout, AppCompatImageView loginImage,
      TextInputEditText loginInputEditText, MaterialTextView loginScreenTitle,
      RecyclerView recyclerView, MaterialTextView subtitle, TextInputEditText textInputEditText,
      MaterialTextView textView, MaterialButton validateLoginButton,
      TextInputLayout valueLayout, TextInputLayout valueLayout2, TextInputEditText valueText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loginGroup = loginGroup;
    this.loginImage = loginImage;
    this.loginInputEditText = loginInputEditText;
    this.loginScreenTitle = loginScreenTitle;
    this.recyclerView = recyclerView;
    this.subtitle = subtitle;
    this.textInputEditText = textInputEditText;
    this.textView = textView;
    this.validateLoginButton = validateLoginButton;
    // loginButton is the same MaterialButton object as validateLoginButton, so listeners or state
    // set through either name apply to both.
    this.loginButton = validateLoginButton;
    this.valueLayout = valueLayout;
    this.valueLayout2 = valueLayout2;
    this.valueText = valueText;
  }

  public abstract void setViewModel(OnboardingViewModel viewModel);

  public static OnBoardingLoginBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
    // The cast succeeds only when ViewDataBinding maps fragment_on_boarding_login to a subclass of
    // this type.
    return (OnBoardingLoginBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_on_boarding_login, root, attachToRoot, null);
  }

  public static OnBoardingLoginBinding bind(View view) {
    androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
    return (OnBoardingLoginBinding) ViewDataBinding.bind(null, view, R.layout.fragment_on_boarding_login);
  }

  // The variables' current values, so screens can read them back as properties.
  public OnboardingViewModel getViewModel() {
    // Returns whatever mViewModel holds, which is null until something assigns that field.
    return mViewModel;
  }
}
