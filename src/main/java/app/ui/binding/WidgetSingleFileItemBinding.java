package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding that the binder mapper builds for adapter_item_widget_single_file. */
public class WidgetSingleFileItemBinding extends SingleFileBinding {
  public WidgetSingleFileItemBinding(DataBindingComponent bindingComponent, View root) {
    super(root);
    invalidateAll();
  }
}
