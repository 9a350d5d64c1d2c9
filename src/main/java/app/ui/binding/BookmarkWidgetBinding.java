/*
 * Gives the bookmark widget row a base type whose two factories both return a
 * WidgetBookmarkingItemBinding built with a null binding component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quaranix.reisser.engage.android.R;

/** [WidgetBookmarkBinding] under the name the widget adapter inflates it by. */
public abstract class BookmarkWidgetBinding extends WidgetBookmarkBinding {
  protected BookmarkWidgetBinding(View root) {
    super(root);
  }

  public static BookmarkWidgetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return new WidgetBookmarkingItemBinding(null, inflateView(inflater, R.layout.adapter_item_widget_bookmarking, parent, attachToParent));
  }

  /**
   * Wraps a view the caller already has instead of inflating adapter_item_widget_bookmarking
   * again.
   */
  public static BookmarkWidgetBinding bind(View view) {
    return new WidgetBookmarkingItemBinding(null, view);
  }
}
