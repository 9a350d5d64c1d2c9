/*
 * Holds the homepage divider row's single text view, found by id in the constructor; the base gets
 * a slot count of 0 because no LiveData text is bound here. Each factory returns a
 * HomepageWidgetDividerItemBinding, and the one-argument inflate creates the view with no parent
 * and leaves it unattached.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.quaranix.reisser.engage.android.R;

/**
 * Binding for adapter_item_homepage_widget_divider: the divider's label.
 */
public abstract class WidgetDividerBinding extends LiveTextBinding {
  public final TextView dividerText;

  protected WidgetDividerBinding(View root) {
    super(root, 0);
    this.dividerText = find(root, R.id.dividerText);
  }

  public static WidgetDividerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return new HomepageWidgetDividerItemBinding(null, inflateView(inflater, R.layout.adapter_item_homepage_widget_divider, parent, attachToParent));
  }

  public static WidgetDividerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static WidgetDividerBinding bind(View view) {
    return new HomepageWidgetDividerItemBinding(null, view);
  }
}
