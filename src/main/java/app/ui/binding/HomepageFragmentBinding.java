/*
 * Holds the four views of the homepage layout, found through the data binding library's
 * mapBindings, and takes part in the library's rebind cycle without binding any data. The
 * constructor marks the binding dirty and asks for a rebind; executeBindings then only resets the
 * dirty flags, and from then on hasPendingBindings returns false. inflate and bind go through the
 * library and cast its result to this class.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.quaranix.reisser.engage.android.R;

/**
 * Binding for the fragment_homepage layout.
 * Each view with an id is found by its id.
 * No expression reads data, so executeBindings only clears the dirty state.
 */
public class HomepageFragmentBinding extends ViewDataBinding {
  /**
   * Maps each view id to its slot in the array that mapBindings returns; slot 0 is the root, so
   * the ids use slots 1 to 4.
   */
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.homepageFragmentRecyclerView, 1);
    sViewsWithIds.put(R.id.swipeRefresh, 2);
    sViewsWithIds.put(R.id.emptyState, 3);
    sViewsWithIds.put(R.id.heroSlides, 4);
  }

  public final com.quaranix.messenger.android.views.RecyclerViewSupportingEmptyState homepageFragmentRecyclerView;
  public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout swipeRefresh;
  public final android.widget.FrameLayout emptyState;
  public final androidx.viewpager2.widget.ViewPager2 heroSlides;
  /**
   * Starts with every bit set, so hasPendingBindings reports true until the first
   * executeBindings.
   */
  public long mDirtyFlags = -1L;

  public HomepageFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // Asks for 5 slots: the root plus the four mapped ids.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private HomepageFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.homepageFragmentRecyclerView = (com.quaranix.messenger.android.views.RecyclerViewSupportingEmptyState) bindings[1];
    this.swipeRefresh = (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[2];
    this.emptyState = (android.widget.FrameLayout) bindings[3];
    this.heroSlides = (androidx.viewpager2.widget.ViewPager2) bindings[4];
    ((android.widget.LinearLayout) bindings[0]).setTag(null);
    // Stores this binding on the root under R.id.dataBinding, where the library looks up the
    // binding for that view.
    root.setTag(R.id.dataBinding, this);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Sets a single bit rather than all bits; any non-zero value makes hasPendingBindings return
      // true.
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
    // The layout declares no variables, so every variable id is refused.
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

  public static HomepageFragmentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    // The cast succeeds only if the library's mapper returns this class for fragment_homepage;
    // otherwise it throws ClassCastException.
    return (HomepageFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_homepage, root, attachToRoot, null);
  }

  public static HomepageFragmentBinding bind(View view) {
    return (HomepageFragmentBinding) ViewDataBinding.bind(null, view, R.layout.fragment_homepage);
  }
}
