/*
 * Binds fragment_on_boarding_change_password. The mapper fills six slots: the LinearLayout root at
 * 0, then the three password fields, the submit button and the close button at 1 to 5. The
 * constructor copies these slots into public fields. currentPasswordInput is not looked up
 * separately, because it is the same object as oldPasswordInput. There are no variables or
 * observables, so the dirty flag only shows whether the initial pass has run.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.quaranix.reisser.engage.android.R;

/**
 * Binding for the fragment_on_boarding_change_password layout.
 * Each view with an id is found by its id.
 * No expression reads data, so executeBindings only clears the dirty state.
 */
public class OnBoardingChangePasswordFragmentBinding extends ViewDataBinding {
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Indices 1 to 5 must match the bindings[n] casts in the constructor. The 6 passed to
    // mapBindings is one more than the highest index.
    sViewsWithIds.put(R.id.oldPasswordInput, 1);
    sViewsWithIds.put(R.id.newPasswordInput, 2);
    sViewsWithIds.put(R.id.repeatPasswordInput, 3);
    sViewsWithIds.put(R.id.submitButton, 4);
    sViewsWithIds.put(R.id.closeButton, 5);
  }

  /**
   * This is cast to TextView at construction, which throws if the layout's view is of some other
   * type.
   */
  public final android.widget.TextView oldPasswordInput;
  public final android.widget.TextView newPasswordInput;
  public final android.widget.TextView repeatPasswordInput;
  /**
   * bindings[4] is cast to Button, so the layout's submitButton must be one.
   */
  public final android.widget.Button submitButton;
  /** The current password field, under the name the submit check reads it by. */
  public final android.widget.TextView currentPasswordInput;
  public final android.widget.Button closeButton;
  public long mDirtyFlags = -1L;

  public OnBoardingChangePasswordFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // There are six slots: the root plus the five mapped ids.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  private OnBoardingChangePasswordFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    // The slot numbers here repeat the ones in sViewsWithIds. Changing one without the other puts
    // the wrong view in a field or fails the cast.
    this.oldPasswordInput = (android.widget.TextView) bindings[1];
    this.newPasswordInput = (android.widget.TextView) bindings[2];
    this.repeatPasswordInput = (android.widget.TextView) bindings[3];
    this.submitButton = (android.widget.Button) bindings[4];
    // This is assigned after oldPasswordInput, so it holds the already cast view. Reading text
    // through either field gives the same result.
    this.currentPasswordInput = this.oldPasswordInput;
    this.closeButton = (android.widget.Button) bindings[5];
    ((android.widget.LinearLayout) bindings[0]).setTag(null);
    root.setTag(R.id.dataBinding, this);
    // The binding is marked dirty only after every field is set, so the scheduled pass sees a
    // fully built binding.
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
      // True from construction until executeBindings has run once, because nothing sets the flag
      // again except invalidateAll.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so no change is reported.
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

  public static OnBoardingChangePasswordFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // inflate builds and returns the binding for a new view tree, and no DataBindingComponent is
    // given.
    return (OnBoardingChangePasswordFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_on_boarding_change_password, root, attachToRoot, null);
  }

  public static OnBoardingChangePasswordFragmentBinding bind(View view) {
    return (OnBoardingChangePasswordFragmentBinding) ViewDataBinding.bind(null, view, R.layout.fragment_on_boarding_change_password);
  }
}
