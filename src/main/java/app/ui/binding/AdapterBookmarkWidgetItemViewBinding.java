/*
 * Holds the three views of the bookmark row layout for a data-binding subclass to fill in: an
 * external-link icon, a label and a text. Callers get an instance from inflate, which inflates the
 * layout, or from bind, which wraps a view that is already inflated. Both return what
 * ViewDataBinding builds for adapter_bookmark_widget_item_view, cast to this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.quaranix.reisser.engage.android.R;

public abstract class AdapterBookmarkWidgetItemViewBinding extends ViewDataBinding {
  public final ImageView bookmarkExternalLink;

  public final TextView bookmarkItemLabel;

  public final TextView bookmarkItemText;

  /**
   * The local field count goes straight to ViewDataBinding and sizes its observer slots;
   * BookmarkWidgetItemBindingImpl passes 0 because it observes nothing.
   */
  public AdapterBookmarkWidgetItemViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView bookmarkExternalLink, TextView bookmarkItemLabel,
      TextView bookmarkItemText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bookmarkExternalLink = bookmarkExternalLink;
    this.bookmarkItemLabel = bookmarkItemLabel;
    this.bookmarkItemText = bookmarkItemText;
  }

  public static AdapterBookmarkWidgetItemViewBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
    // When attachToRoot is false, root only supplies layout parameters and the caller must add the
    // returned root view itself.
    return (AdapterBookmarkWidgetItemViewBinding) ViewDataBinding.inflateInternal(inflater, R.layout.adapter_bookmark_widget_item_view, root, attachToRoot, null);
  }

  public static AdapterBookmarkWidgetItemViewBinding bind(View view) {
    androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
    return (AdapterBookmarkWidgetItemViewBinding) ViewDataBinding.bind(null, view, R.layout.adapter_bookmark_widget_item_view);
  }
}
