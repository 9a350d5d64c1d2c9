/*
 * Binds the login screen's views and texts. The static table gives each view id a slot, and the
 * constructor gathers the views through mapBindings and passes them to OnBoardingLoginBinding.
 * executeBindings copies six LiveData texts of the onboarding view model onto the title, the two
 * field hints, the sign-in button and two text views. Each text is observed in its own local field
 * slot, 0 to 5, and a change to any one sets the single dirty bit, so the next pass rereads all
 * six. The view model comes in through setViewModel; setVariable accepts none.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.quaranix.reisser.engage.android.R;

/**
 * Binding for the fragment_on_boarding_login layout.
 * The views that OnBoardingLoginBinding holds are found by their ids; the screen's texts (title,
 * field hints, buttons) are the view model's live texts, each observed in its own slot.
 */
public class OnBoardingLoginFragmentBinding extends OnBoardingLoginBinding {
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.loginGroup, 1);
    sViewsWithIds.put(R.id.loginImage, 2);
    sViewsWithIds.put(R.id.loginInputEditText, 3);
    sViewsWithIds.put(R.id.loginScreenTitle, 4);
    sViewsWithIds.put(R.id.recyclerView, 5);
    sViewsWithIds.put(R.id.subtitle, 6);
    sViewsWithIds.put(R.id.textInputEditText, 7);
    sViewsWithIds.put(R.id.textView, 8);
    sViewsWithIds.put(R.id.validateLoginButton, 9);
    sViewsWithIds.put(R.id.valueLayout, 10);
    sViewsWithIds.put(R.id.valueLayout2, 11);
    sViewsWithIds.put(R.id.valueText, 12);
    sViewsWithIds.put(R.id.title, 13);
  }

  /**
   * Starts with every bit set, so hasPendingBindings reports true until the first
   * executeBindings.
   */
  public long mDirtyFlags = -1L;

  public OnBoardingLoginFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // 14 slots: index 0 is the root layout and 1 to 13 follow the table; an id missing from the
    // layout leaves its slot null.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
  }

  private OnBoardingLoginFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Six local fields, one for each text that executeBindings observes.
    super(bindingComponent, root, 6
        , (androidx.constraintlayout.widget.Group) bindings[1]
        , null
        , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
        , (com.google.android.material.textfield.TextInputEditText) bindings[3]
        , (com.google.android.material.textview.MaterialTextView) bindings[4]
        , (androidx.recyclerview.widget.RecyclerView) bindings[5]
        , (com.google.android.material.textview.MaterialTextView) bindings[6]
        , (com.google.android.material.textfield.TextInputEditText) bindings[7]
        , (com.google.android.material.textview.MaterialTextView) bindings[8]
        , (com.google.android.material.button.MaterialButton) bindings[9]
        , (com.google.android.material.textfield.TextInputLayout) bindings[10]
        , (com.google.android.material.textfield.TextInputLayout) bindings[11]
        , (com.google.android.material.textfield.TextInputEditText) bindings[12]
        );
    ((android.widget.LinearLayout) bindings[0]).setTag(null);
    // Lets ViewDataBinding find this binding again from the root view.
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Any of the six texts changed: all are read again.
    synchronized(this) {
      // Example: a new sign-in button text fires slot 3, this sets bit 0, and the true result asks
      // for a rebind, after which all six texts are read again.
      mDirtyFlags |= 0x1L;
    }
    return true;
  }

  @Override
  public void setViewModel(app.onboarding.OnboardingViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  /**
   * Executes pending data bindings
   */
  @Override
  public void executeBindings() {
    synchronized(this) {
      // Cleared before the reads, so a text that changes while they run marks the binding dirty
      // again instead of being lost.
      mDirtyFlags = 0L;
    }
    app.onboarding.OnboardingViewModel viewModel = mViewModel;
    if (viewModel == null) {
      // Without a view model nothing is read or registered, and the views keep their current text.
      return;
    }
    loginScreenTitle.setText(read(0, viewModel.getLoginHeadlineText()));
    valueLayout.setHint(read(1, viewModel.getUserAccountHintText()));
    valueLayout2.setHint(read(2, viewModel.getPasswordHintText()));
    validateLoginButton.setText(read(3, viewModel.getSignInButtonText()));
    textView.setText(read(4, viewModel.getForgotPasswordText()));
    subtitle.setText(read(5, viewModel.getOrSeparatorText()));
  }

  /** Observes [text] in slot [localFieldId] and gives its current value. */
  private String read(int localFieldId, LiveData<String> text) {
    // A null text drops any observer in this slot, and a new LiveData replaces the old one, so
    // each slot tracks only the latest text.
    updateLiveDataRegistration(localFieldId, text);
    return text != null ? text.getValue() : null;
  }
}
