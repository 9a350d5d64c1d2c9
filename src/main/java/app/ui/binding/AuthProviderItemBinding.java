/*
 * Binds one sign-in provider row, where a single LiveData<String> drives the button's text.
 * setButtonText stores the LiveData and sets dirty bit 0, and a change in that LiveData sets the
 * same bit through onFieldChange. executeBindings clears the flags, registers slot 0 on the
 * LiveData currently stored and copies its value onto the button. hasPendingBindings reports
 * whether any dirty bit is set.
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
 * Binding for the adapter_item_auth_provider layout.
 * The button shows the text set through setButtonText, observed while the row's owner lives.
 */
public class AuthProviderItemBinding extends ViewDataBinding {
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Maps the button id to index 1 of the bindings array; index 0 is the root FrameLayout cast in
    // the private constructor, so mapBindings is asked for 2 entries.
    sViewsWithIds.put(R.id.authProviderButton, 1);
  }

  public final com.google.android.material.button.MaterialButton authProviderButton;
  /**
   * Starts with every bit set, so hasPendingBindings reports true until the first
   * executeBindings.
   */
  public long mDirtyFlags = -1L;

  private LiveData<String> mButtonText;

  public AuthProviderItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
  }

  private AuthProviderItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The final 1 is the count of observed local fields: the single button-text LiveData in slot
    // 0.
    super(bindingComponent, root, 1);
    this.authProviderButton = (com.google.android.material.button.MaterialButton) bindings[1];
    ((android.widget.FrameLayout) bindings[0]).setTag(null);
    // Storing this binding in the root's dataBinding tag lets data binding find the binding
    // already attached to this view.
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigning 1 rather than OR-ing it in marks the row's only expression dirty, and
      // requestRebind then schedules executeBindings.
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
    // The button text (slot 0) changed, e.g. once the translation is read.
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    return true;
  }
  public void setButtonText(LiveData<String> buttonText) {
    this.mButtonText = buttonText;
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
      mDirtyFlags = 0L;
    }
    // Registering again before reading moves observation to whatever LiveData setButtonText stored
    // last, so the old one stops driving the button; if either the LiveData or its value is null,
    // the button text is set to null.
    updateLiveDataRegistration(0, mButtonText);
    authProviderButton.setText(mButtonText != null ? mButtonText.getValue() : null);
  }

  public static AuthProviderItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return (AuthProviderItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.adapter_item_auth_provider, root, attachToRoot, null);
  }

  public static AuthProviderItemBinding bind(View view) {
    return (AuthProviderItemBinding) ViewDataBinding.bind(null, view, R.layout.adapter_item_auth_provider);
  }
}
