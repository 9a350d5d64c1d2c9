package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding that the binder mapper builds for adapter_item_all_apps. */
public class AllAppsItemBinding extends AppItemBinding {
  public AllAppsItemBinding(DataBindingComponent bindingComponent, View root) {
    super(root);
    invalidateAll();
  }
}
