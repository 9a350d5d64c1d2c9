package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding that the binder mapper builds for adapter_item_widget_downloads. */
public class WidgetDownloadsItemBinding extends DownloadsWidgetBinding {
  public WidgetDownloadsItemBinding(DataBindingComponent bindingComponent, View root) {
    super(root);
    invalidateAll();
  }
}
