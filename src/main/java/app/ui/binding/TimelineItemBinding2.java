package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding that the binder mapper builds for adapter_item_timeline, a row frame with no bound views. */
public class TimelineItemBinding2 extends LiveTextBinding {
  public TimelineItemBinding2(DataBindingComponent bindingComponent, View root) {
    super(root, 0);
    invalidateAll();
  }
}
