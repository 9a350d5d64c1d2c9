/*
 * Base type for the latest-wikis widget card. It holds a list with empty-state support, two text
 * views, and two LiveData of String that subclasses set through setTitle and setSubtitle. inflate
 * and bind resolve adapter_item_widget_latest_wikis to its concrete binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.quaranix.messenger.android.views.RecyclerViewSupportingEmptyState;
import com.quaranix.reisser.engage.android.R;
import com.google.android.material.textview.MaterialTextView;

public abstract class WidgetLatestWikisBinding extends ViewDataBinding {
  public final RecyclerViewSupportingEmptyState latestWikisWidgetRecyclerView;

  /**
   * Mutable because the setters replace it; the subclass also reads it when rebinding, and a null
   * value leaves the shown text null.
   */
  public LiveData<String> subtitle;

  public LiveData<String> title;

  public final MaterialTextView itemSubTitle;

  public final MaterialTextView itemTitle;

  /**
   * The list and the two text views are stored as passed; the LiveData fields start null until a
   * setter runs.
   */
  public WidgetLatestWikisBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerViewSupportingEmptyState latestWikisWidgetRecyclerView,
      MaterialTextView itemSubTitle, MaterialTextView itemTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.latestWikisWidgetRecyclerView = latestWikisWidgetRecyclerView;
    this.itemSubTitle = itemSubTitle;
    this.itemTitle = itemTitle;
  }

  public abstract void setSubtitle(LiveData<String> subtitle);

  public abstract void setTitle(LiveData<String> title);

  public static WidgetLatestWikisBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
    // inflateInternal inflates the card layout and creates its binding; the cast needs the layout
    // to map to a subclass of this type.
    return (WidgetLatestWikisBinding) ViewDataBinding.inflateInternal(inflater, R.layout.adapter_item_widget_latest_wikis, root, attachToRoot, null);
  }

  public static WidgetLatestWikisBinding bind(View view) {
    androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
    return (WidgetLatestWikisBinding) ViewDataBinding.bind(null, view, R.layout.adapter_item_widget_latest_wikis);
  }
}
