/*
 * Gives the homepage widget divider row a base type whose two factories both return a
 * HomepageWidgetDividerItemBinding built with a null binding component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quaranix.reisser.engage.android.R;

/** [WidgetDividerBinding] under the name the widget adapter inflates it by. */
public abstract class DividerWidgetBinding extends WidgetDividerBinding {
  protected DividerWidgetBinding(View root) {
    super(root);
  }

  public static DividerWidgetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return new HomepageWidgetDividerItemBinding(null, inflateView(inflater, R.layout.adapter_item_homepage_widget_divider, parent, attachToParent));
  }

  /**
   * Wraps a view the caller already has instead of inflating adapter_item_homepage_widget_divider
   * again.
   */
  public static DividerWidgetBinding bind(View view) {
    return new HomepageWidgetDividerItemBinding(null, view);
  }
}
