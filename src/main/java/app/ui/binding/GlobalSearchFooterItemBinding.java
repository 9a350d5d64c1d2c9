/*
 * Builds the typed holder for the global search footer and keeps its text view in step with a
 * LiveData. setText registers the LiveData as local field 0, so each new value reaches
 * onFieldChange, which marks the binding dirty. executeBindings then clears the flag, copies the
 * current value into the text view, and applies the inherited insets, if present, as left and
 * right padding.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.quaranix.reisser.engage.android.R;

/**
 * Binding for the adapter_item_global_search_footer layout.
 * The views that GlobalSearchFooterBinding holds are found by their ids.
 * The footer text view shows the text set through setText, from executeBindings on.
 */
public class GlobalSearchFooterItemBinding extends GlobalSearchFooterBinding {
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.footerTextView, 1);
  }

  public long mDirtyFlags = -1L;

  public GlobalSearchFooterItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
  }

  private GlobalSearchFooterItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 1 is the local field count, which gives the text LiveData its observed slot 0.
    super(bindingComponent, root, 1
        , (android.widget.TextView) bindings[1]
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
    // Local field 0 is the text: a new value rebinds it.
    synchronized(this) {
      // Any change marks bit 0, whatever the field ids; returning true tells the library that a
      // rebind is needed.
      mDirtyFlags |= 0x1L;
    }
    return true;
  }

  @Override
  public void setText(androidx.lifecycle.LiveData<String> text) {
    // Registration comes before the field is stored, and it replaces any earlier LiveData's
    // observation in slot 0.
    updateLiveDataRegistration(0, text);
    this.text = text;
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
    footerTextView.setText(text != null ? text.getValue() : null);
    androidx.core.view.WindowInsetsCompat windowInsets = insets != null ? insets.getValue() : null;
    if (windowInsets != null) {
      // For example, a left inset of 24 and a right inset of 0 give side padding of 24 and 0,
      // while the top and bottom padding stay as they are.
      getRoot().setPadding(windowInsets.getSystemWindowInsetLeft(), getRoot().getPaddingTop(),
          windowInsets.getSystemWindowInsetRight(), getRoot().getPaddingBottom());
    }
  }
}
