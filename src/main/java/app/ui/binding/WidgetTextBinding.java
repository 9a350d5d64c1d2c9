package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base binding of a layout whose root is a single text view, exposed as textView.
 */
public abstract class WidgetTextBinding extends ViewDataBinding {
  public final TextView textView;

  protected WidgetTextBinding(Object bindingComponent, View root, int localFieldCount, TextView textView) {
    super(bindingComponent, root, localFieldCount);
    this.textView = textView;
  }
}
