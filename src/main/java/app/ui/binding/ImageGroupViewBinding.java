/*
 * Binds view_image_group, a LinearLayout root holding three tiles that are included preview
 * layouts. mapBindings returns four slots, with the root at 0 and the tiles at 1 to 3. Each tile
 * that is found gets its own ItemImageGroupPreviewBinding, and the three are passed to
 * ViewImageGroupBinding. Dirty tracking is a single flag that is set on construction and cleared
 * by the scheduled pass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.quaranix.reisser.engage.android.R;

/**
 * Binding for the view_image_group layout.
 * The views that ViewImageGroupBinding holds are found by their ids.
 * No expression reads data, so executeBindings only clears the dirty state.
 */
public class ImageGroupViewBinding extends ViewImageGroupBinding {
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Indices 1 to 3 match the bindings[n] reads in the constructor. The count of 4 below covers
    // them plus the root.
    sViewsWithIds.put(R.id.imageGroupTile1, 1);
    sViewsWithIds.put(R.id.imageGroupTile2, 2);
    sViewsWithIds.put(R.id.imageGroupTile3, 3);
  }

  public long mDirtyFlags = -1L;

  public ImageGroupViewBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private ImageGroupViewBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // If a tile is missing from the inflated tree, its slot is null and its binding is passed as
    // null instead of being bound. For example, if imageGroupTile3 is absent, only the first two
    // tiles get bindings.
    super(bindingComponent, root, 0
        , bindings[1] != null ? ItemImageGroupPreviewBinding.bind((View) bindings[1]) : null
        , bindings[2] != null ? ItemImageGroupPreviewBinding.bind((View) bindings[2]) : null
        , bindings[3] != null ? ItemImageGroupPreviewBinding.bind((View) bindings[3]) : null
        );
    ((android.widget.LinearLayout) bindings[0]).setTag(null);
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // A single bit is enough because nothing here depends on data. Any nonzero value means a
      // pass is still due.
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
    // No observable fields are registered, so no change is ever reported.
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
      // The reset happens under the same lock as invalidateAll, so the long is never read
      // mid-write.
      mDirtyFlags = 0L;
    }
  }
}
