/*
 * Binds the wiki app fragment: five id'd views are mapped into a six-slot array and handed to the
 * base class, and the binding registers itself on the root view. invalidateAll then marks the
 * binding dirty and requests a rebind, and executeBindings clears that bit again.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.quaranix.reisser.engage.android.R;

/**
 * Binding for the fragment_wiki_app layout.
 * The views that FragmentWikiBinding holds are found by their ids.
 * No expression reads data, so executeBindings only clears the dirty state.
 */
public class WikiAppFragmentBinding extends FragmentWikiBinding {
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.rootLayout, 1);
    sViewsWithIds.put(R.id.tagsLayout, 2);
    sViewsWithIds.put(R.id.titleText, 3);
    sViewsWithIds.put(R.id.swipeRefresh, 4);
    sViewsWithIds.put(R.id.wikiList, 5);
  }

  public long mDirtyFlags = -1L;

  public WikiAppFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // Six slots: the root LinearLayout at 0 and the five listed views at 1 to 5.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
  }

  private WikiAppFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The arguments follow the base constructor's parameter order, so slot 5, the list, is passed
    // before slot 4, the swipe-refresh layout.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (com.google.android.flexbox.FlexboxLayout) bindings[2]
        , (com.google.android.material.textview.MaterialTextView) bindings[3]
        , (androidx.recyclerview.widget.RecyclerView) bindings[5]
        , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[4]
        );
    ((android.widget.LinearLayout) bindings[0]).setTag(null);
    // Lets DataBindingUtil.getBinding find this binding from the root view.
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

  /**
   * Only stores the view model: it sets no dirty bit and requests no rebind, since no expression
   * reads it.
   */
  @Override
  public void setViewModel(app.wiki.WikiAppViewModel viewModel) {
    this.viewModel = viewModel;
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
}
