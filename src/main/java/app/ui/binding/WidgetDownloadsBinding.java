/*
 * Holds the downloads widget views, found by id once in the constructor, and routes two LiveData
 * texts into them. Slot 0 of the LiveTextBinding base feeds the title view and slot 1 the
 * empty-state text. Each setter shares its slot with the matching getter, so a getter returns the
 * LiveData last set. Both factories build a WidgetDownloadsItemBinding, which calls invalidateAll
 * after this constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.LiveData;

import com.quaranix.messenger.android.views.RecyclerViewSupportingEmptyState;
import com.quaranix.reisser.engage.android.R;

/**
 * Binding for adapter_item_widget_downloads: the widget title, the list list and the empty view with its text. The
 * title and the empty text are LiveData variables.
 */
public abstract class WidgetDownloadsBinding extends LiveTextBinding {
  public final TextView title;

  public final RecyclerViewSupportingEmptyState list;

  public final FrameLayout emptyView;

  public final TextView emptyText;

  protected WidgetDownloadsBinding(View root) {
    // The count of 2 matches the two slots, 0 and 1, used by the setters and getters below.
    super(root, 2);
    this.title = find(root, R.id.title);
    this.list = find(root, R.id.list);
    this.emptyView = find(root, R.id.emptyView);
    this.emptyText = find(root, R.id.emptyText);
  }

  public void setTitleData(LiveData<String> titleData) {
    setLiveText(0, title, titleData);
  }

  public LiveData<String> getTitleData() {
    return getLiveText(0);
  }

  public void setEmptyTextData(LiveData<String> emptyTextData) {
    setLiveText(1, emptyText, emptyTextData);
  }

  public LiveData<String> getEmptyTextData() {
    return getLiveText(1);
  }

  public static WidgetDownloadsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return new WidgetDownloadsItemBinding(null, inflateView(inflater, R.layout.adapter_item_widget_downloads, parent, attachToParent));
  }

  public static WidgetDownloadsBinding bind(View view) {
    return new WidgetDownloadsItemBinding(null, view);
  }
}
