package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding that the binder mapper builds for adapter_item_widget_user_profile. */
public class WidgetUserProfileItemBinding extends UserProfileBinding {
  public WidgetUserProfileItemBinding(DataBindingComponent bindingComponent, View root) {
    super(root);
    invalidateAll();
  }
}
