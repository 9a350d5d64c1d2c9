package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding that the binder mapper builds for adapter_item_homepage_widget_divider. */
public class HomepageWidgetDividerItemBinding extends DividerWidgetBinding {
  public HomepageWidgetDividerItemBinding(DataBindingComponent bindingComponent, View root) {
    super(root);
    invalidateAll();
  }
}
