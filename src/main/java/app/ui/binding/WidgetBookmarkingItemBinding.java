package app.ui.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.quaranix.reisser.engage.android.R;

/**
 * Binding for the adapter_item_widget_bookmarking layout.
 * Each view with an id is found by its id.
 * No expression reads data, so executeBindings only clears the dirty state.
 */
public class WidgetBookmarkingItemBinding extends ViewDataBinding {
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.bookmarkList, 1);
    sViewsWithIds.put(R.id.emptyView, 2);
  }

  public final androidx.recyclerview.widget.RecyclerView bookmarkList;
  public final android.widget.FrameLayout emptyView;
  /**
   * Starts with every bit set, so hasPendingBindings reports true until the first
   * executeBindings.
   */
  public long mDirtyFlags = -1L;

  public WidgetBookmarkingItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private WidgetBookmarkingItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.bookmarkList = (androidx.recyclerview.widget.RecyclerView) bindings[1];
    this.emptyView = (android.widget.FrameLayout) bindings[2];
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

  public static WidgetBookmarkingItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return (WidgetBookmarkingItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.adapter_item_widget_bookmarking, root, attachToRoot, null);
  }

  public static WidgetBookmarkingItemBinding bind(View view) {
    return (WidgetBookmarkingItemBinding) ViewDataBinding.bind(null, view, R.layout.adapter_item_widget_bookmarking);
  }
}
