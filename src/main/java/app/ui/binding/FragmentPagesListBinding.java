/*
 * Binds fragment_pages_list on top of PageListBinding, either by inflating the layout or by
 * wrapping an existing view, and marks the binding for a rebind once it is built.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;

import com.quaranix.reisser.engage.android.R;

/** Binding for fragment_pages_list. */
public class FragmentPagesListBinding extends PageListBinding {
  public FragmentPagesListBinding(DataBindingComponent bindingComponent, View root) {
    super(root);
    // Runs after super(root) so the inherited fields exist before the rebind is requested; the
    // bindingComponent argument is not used.
    invalidateAll();
  }

  public static FragmentPagesListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return new FragmentPagesListBinding(null, inflateView(inflater, R.layout.fragment_pages_list, parent, attachToParent));
  }

  public static FragmentPagesListBinding bind(View view) {
    return new FragmentPagesListBinding(null, view);
  }
}
