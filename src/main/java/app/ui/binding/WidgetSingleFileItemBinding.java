package app.ui.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.quaranix.reisser.engage.android.R;

/**
 * Binding for the adapter_item_widget_single_file layout.
 * Each view with an id is found by its id.
 * No expression reads data, so executeBindings only clears the dirty state.
 */
public class WidgetSingleFileItemBinding extends ViewDataBinding {
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.fileName, 1);
    sViewsWithIds.put(R.id.fileIcon, 2);
    sViewsWithIds.put(R.id.fileOrigin, 3);
    sViewsWithIds.put(R.id.fileDetails, 4);
    sViewsWithIds.put(R.id.noContactText, 5);
    sViewsWithIds.put(R.id.contactContainer, 6);
  }

  public final android.widget.TextView fileName;
  public final android.widget.ImageView fileIcon;
  public final android.widget.TextView fileOrigin;
  public final android.widget.TextView fileDetails;
  public final android.widget.TextView noContactText;
  public final android.widget.FrameLayout contactContainer;
  /**
   * Starts with every bit set, so hasPendingBindings reports true until the first
   * executeBindings.
   */
  public long mDirtyFlags = -1L;

  public WidgetSingleFileItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }

  private WidgetSingleFileItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.fileName = (android.widget.TextView) bindings[1];
    this.fileIcon = (android.widget.ImageView) bindings[2];
    this.fileOrigin = (android.widget.TextView) bindings[3];
    this.fileDetails = (android.widget.TextView) bindings[4];
    this.noContactText = (android.widget.TextView) bindings[5];
    this.contactContainer = (android.widget.FrameLayout) bindings[6];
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

  public static WidgetSingleFileItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return (WidgetSingleFileItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.adapter_item_widget_single_file, root, attachToRoot, null);
  }

  public static WidgetSingleFileItemBinding bind(View view) {
    return (WidgetSingleFileItemBinding) ViewDataBinding.bind(null, view, R.layout.adapter_item_widget_single_file);
  }
}
