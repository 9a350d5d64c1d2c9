package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding that the binder mapper builds for adapter_item_global_search_header. */
public class GlobalSearchHeaderItemBinding extends ItemGlobalSearchHeaderBinding {
  public GlobalSearchHeaderItemBinding(DataBindingComponent bindingComponent, View root) {
    super(root);
    invalidateAll();
  }
}
