/*
 * Holds the wiki article widget views: the article row with its title, sender and modified date,
 * and a not-found container with its text, each found by id in the constructor. setTitleText
 * routes its LiveData to slot 0 of the LiveTextBinding base, and that slot feeds the not-found
 * text view, not titleView. getTitleText reads the same slot back. Factories build a
 * WidgetWikiArticleItemBinding, which calls invalidateAll after this constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.lifecycle.LiveData;
import com.quaranix.reisser.engage.android.R;

/**
 * Binding for adapter_item_widget_wiki_article: the article row (title, sender, modified date) and the not-found container, whose title is a LiveData text.
 */
public abstract class WikiArticleBinding extends LiveTextBinding {
  public final LinearLayout articleRow;

  public final TextView titleView;

  public final TextView senderName;

  public final TextView modifiedDate;

  public final FrameLayout notFoundContainer;

  public final TextView notFoundText;

  protected WikiArticleBinding(View root) {
    super(root, 1);
    this.articleRow = find(root, R.id.articleRow);
    this.titleView = find(root, R.id.titleView);
    this.senderName = find(root, R.id.senderName);
    this.modifiedDate = find(root, R.id.modifiedDate);
    this.notFoundContainer = find(root, R.id.notFoundContainer);
    this.notFoundText = find(root, R.id.notFoundText);
  }

  public void setTitleText(LiveData<String> titleText) {
    setLiveText(0, notFoundText, titleText);
  }

  public LiveData<String> getTitleText() {
    return getLiveText(0);
  }

  public static WikiArticleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return new WidgetWikiArticleItemBinding(null, inflateView(inflater, R.layout.adapter_item_widget_wiki_article, parent, attachToParent));
  }

  public static WikiArticleBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  public static WikiArticleBinding bind(View view) {
    return new WidgetWikiArticleItemBinding(null, view);
  }
}
