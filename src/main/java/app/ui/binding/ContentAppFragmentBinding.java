/*
 * Builds the typed view holder for a content app list screen. mapBindings fills a four-slot array,
 * with the root at slot 0 and the list, empty text and swipe refresh at slots 1 to 3. The private
 * constructor passes these up in the parent's order. The model given to setViewModel is only
 * stored; executeBindings reads no field, so a new model changes no view by itself.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.quaranix.reisser.engage.android.R;

/**
 * Binding for the fragment_content_app layout.
 * The views that FragmentContentBinding holds are found by their ids.
 * No expression reads data, so executeBindings only clears the dirty state.
 */
public class ContentAppFragmentBinding extends FragmentContentBinding {
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.contentList, 1);
    sViewsWithIds.put(R.id.emptyText, 2);
    sViewsWithIds.put(R.id.swipeRefresh, 3);
  }

  public long mDirtyFlags = -1L;

  public ContentAppFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private ContentAppFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Parameter order differs from slot order: the empty text from slot 2 comes first, then the
    // list from slot 1, then the refresh layout from slot 3.
    super(bindingComponent, root, 0
        , (com.google.android.material.textview.MaterialTextView) bindings[2]
        , (com.quaranix.messenger.android.views.RecyclerViewSupportingEmptyState) bindings[1]
        , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[3]
        );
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
    return false;
  }

  @Override
  public void setViewModel(app.content.ContentAppViewModel.ContentAppUiModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Returns false for every variable id, so setting the view model by id is refused; only
    // setViewModel stores it.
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
}
