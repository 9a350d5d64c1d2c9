/*
 * Holds the views of the app lock screen and two variables that drive them: an options button and
 * a model of the screen's texts. Each setter stores its value before touching views, so the getter
 * returns it even when the matching view is absent from the layout. The class is abstract; inflate
 * and bind both build a PasswordFragmentBinding over the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.settings.security.PasswordViewModel;

import com.google.android.material.textfield.TextInputLayout;
import com.quaranix.reisser.engage.android.R;

/**
 * Binding for fragment_password, the app lock screen: the PIN or password input, the error text,
 * and the options, change-complexity and reset buttons. The options button and the screen's texts
 * are variables.
 */
public abstract class FragmentPasswordBinding extends LiveTextBinding {
  public final Toolbar detail_screen_toolbar;

  public final ImageButton detail_screen_toolbar_back;

  public final FrameLayout container;

  public final EditText inputPin;

  public final TextInputLayout inputPassword;

  public final Button optionsButtonView;

  public final Button buttonChangeComplexity;

  public final Button buttonResetPassword;

  public final TextView textError;

  /** The text field inside inputPassword, which the password observer clears. */
  public final EditText inputText;

  private PasswordViewModel.OptionsButton optionsButton;

  private PasswordViewModel.PasswordFragmentUIModel uiModel;

  protected FragmentPasswordBinding(View root) {
    super(root, 0);
    this.detail_screen_toolbar = find(root, R.id.detail_screen_toolbar);
    this.detail_screen_toolbar_back = find(root, R.id.detail_screen_toolbar_back);
    this.container = find(root, R.id.container);
    this.inputPin = find(root, R.id.inputPin);
    this.inputPassword = find(root, R.id.inputPassword);
    // The options button's view is read from R.id.optionsButton; the field carries a View suffix
    // so it does not clash with the optionsButton variable.
    this.optionsButtonView = find(root, R.id.optionsButton);
    this.buttonChangeComplexity = find(root, R.id.buttonChangeComplexity);
    this.buttonResetPassword = find(root, R.id.buttonResetPassword);
    this.textError = find(root, R.id.textError);
    this.inputText = find(root, R.id.inputPasswordText);
  }

  public PasswordViewModel.OptionsButton getOptionsButton() {
    return optionsButton;
  }

  /** Shows the options button with its text and action; none hides it. */
  public void setOptionsButton(PasswordViewModel.OptionsButton optionsButton) {
    this.optionsButton = optionsButton;
    if (optionsButtonView == null) return;
    if (optionsButton == null) {
      optionsButtonView.setVisibility(View.GONE);
      // Clearing the listener as well as hiding the button means an earlier button's action is not
      // left on the hidden view.
      optionsButtonView.setOnClickListener(null);
    } else {
      optionsButtonView.setVisibility(View.VISIBLE);
      optionsButtonView.setText(optionsButton.getText());
      // The listener calls getAction() on each click, on the value passed to this call; a later
      // setOptionsButton replaces the listener.
      optionsButtonView.setOnClickListener(v -> optionsButton.getAction().invoke());
    }
  }

  public PasswordViewModel.PasswordFragmentUIModel getUiModel() {
    return uiModel;
  }

  /** Labels the change-complexity and reset buttons from the screen's texts. */
  public void setUiModel(PasswordViewModel.PasswordFragmentUIModel uiModel) {
    this.uiModel = uiModel;
    // A null model returns after it is stored and leaves the labels already on the buttons
    // unchanged.
    if (uiModel == null) return;
    // Each button is checked on its own, so a layout that has only one of them still gets that
    // label.
    if (buttonChangeComplexity != null) buttonChangeComplexity.setText(uiModel.getStringAppLockOptions());
    if (buttonResetPassword != null) buttonResetPassword.setText(uiModel.getStringResetButton());
  }

  public static FragmentPasswordBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Builds the concrete PasswordFragmentBinding and passes no binding component.
    return new PasswordFragmentBinding(null, inflateView(inflater, R.layout.fragment_password, parent, attachToParent));
  }

  public static FragmentPasswordBinding bind(View view) {
    return new PasswordFragmentBinding(null, view);
  }
}
