/*
 * Binds the homepage button layout, whose label view is handed to the base, and tracks only
 * whether a rebind is pending. No expression reads data, so executeBindings just clears the flags.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.quaranix.reisser.engage.android.R;

/** The binding that the binder mapper builds for adapter_item_homepage_widget_button: its label. */
public class WidgetButtonBindingImpl extends WidgetButtonBinding {
  /**
   * Starts at -1, so hasPendingBindings is true from construction; invalidateAll sets 1, which is
   * still pending, and executeBindings sets 0.
   */
  private long mDirtyFlags = -1L;

  public WidgetButtonBindingImpl(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0, root.findViewById(R.id.label));
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0L;
    }
  }
}
