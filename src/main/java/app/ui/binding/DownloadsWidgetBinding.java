/*
 * Gives the downloads widget row a base type whose two factories both return a
 * WidgetDownloadsItemBinding built with a null binding component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quaranix.reisser.engage.android.R;

/** [WidgetDownloadsBinding] under the name the widget adapter inflates it by. */
public abstract class DownloadsWidgetBinding extends WidgetDownloadsBinding {
  protected DownloadsWidgetBinding(View root) {
    super(root);
  }

  public static DownloadsWidgetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return new WidgetDownloadsItemBinding(null, inflateView(inflater, R.layout.adapter_item_widget_downloads, parent, attachToParent));
  }

  /**
   * Wraps a view the caller already has instead of inflating adapter_item_widget_downloads again.
   */
  public static DownloadsWidgetBinding bind(View view) {
    return new WidgetDownloadsItemBinding(null, view);
  }
}
