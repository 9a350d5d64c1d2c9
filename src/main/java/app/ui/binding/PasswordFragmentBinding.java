package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding that the binder mapper builds for fragment_password. */
public class PasswordFragmentBinding extends FragmentPasswordBinding {
  public PasswordFragmentBinding(DataBindingComponent bindingComponent, View root) {
    super(root);
    invalidateAll();
  }
}
