package app.ui.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.quaranix.reisser.engage.android.R;

/**
 * Binding for the fragment_password layout.
 * Each view with an id is found by its id.
 * No expression reads data, so executeBindings only clears the dirty state.
 */
public class PasswordFragmentBinding extends ViewDataBinding {
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.detail_screen_toolbar, 1);
    sViewsWithIds.put(R.id.detail_screen_toolbar_back, 2);
    sViewsWithIds.put(R.id.container, 3);
    sViewsWithIds.put(R.id.inputPin, 4);
    sViewsWithIds.put(R.id.inputPassword, 5);
    sViewsWithIds.put(R.id.buttonChangeComplexity, 6);
    sViewsWithIds.put(R.id.buttonResetPassword, 7);
    sViewsWithIds.put(R.id.textError, 8);
  }

  public final androidx.appcompat.widget.Toolbar detail_screen_toolbar;
  public final android.widget.ImageButton detail_screen_toolbar_back;
  public final android.widget.FrameLayout container;
  public final android.widget.EditText inputPin;
  public final com.google.android.material.textfield.TextInputLayout inputPassword;
  public final android.widget.Button buttonChangeComplexity;
  public final android.widget.Button buttonResetPassword;
  public final android.widget.TextView textError;
  /**
   * Starts with every bit set, so hasPendingBindings reports true until the first
   * executeBindings.
   */
  public long mDirtyFlags = -1L;

  public PasswordFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
  }

  private PasswordFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.detail_screen_toolbar = (androidx.appcompat.widget.Toolbar) bindings[1];
    this.detail_screen_toolbar_back = (android.widget.ImageButton) bindings[2];
    this.container = (android.widget.FrameLayout) bindings[3];
    this.inputPin = (android.widget.EditText) bindings[4];
    this.inputPassword = (com.google.android.material.textfield.TextInputLayout) bindings[5];
    this.buttonChangeComplexity = (android.widget.Button) bindings[6];
    this.buttonResetPassword = (android.widget.Button) bindings[7];
    this.textError = (android.widget.TextView) bindings[8];
    ((android.widget.LinearLayout) bindings[0]).setTag(null);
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
    // The local field count is 0, so no observed field can change.
    return false;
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
  }

  public static PasswordFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return (PasswordFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_password, root, attachToRoot, null);
  }

  public static PasswordFragmentBinding bind(View view) {
    return (PasswordFragmentBinding) ViewDataBinding.bind(null, view, R.layout.fragment_password);
  }
}
