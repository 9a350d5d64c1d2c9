/*
 * Holds one row of the wiki list: the article title, the sub-article container and its counter
 * text, all found by id in the constructor. The counter's LiveData sits in slot 0 of the
 * LiveTextBinding base, which setSubArticleCount and getSubArticleCount share. Factories build a
 * WikiArticleItemViewBinding, which calls invalidateAll after this constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.lifecycle.LiveData;
import com.quaranix.reisser.engage.android.R;

/**
 * Binding for wiki_article_item_view, a row of the wiki list: the article title and its sub-article counter, whose text is a LiveData variable.
 */
public abstract class WikiArticleItemBinding extends LiveTextBinding {
  public final TextView wikiArticleTitle;

  public final LinearLayout subArticleView;

  public final TextView subArticleCountView;

  protected WikiArticleItemBinding(View root) {
    // One slot, index 0, for the counter text.
    super(root, 1);
    this.wikiArticleTitle = find(root, R.id.wikiArticleTitle);
    this.subArticleView = find(root, R.id.subArticleView);
    this.subArticleCountView = find(root, R.id.subArticleCountView);
  }

  public void setSubArticleCount(LiveData<String> subArticleCount) {
    setLiveText(0, subArticleCountView, subArticleCount);
  }

  public LiveData<String> getSubArticleCount() {
    return getLiveText(0);
  }

  public static WikiArticleItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return new WikiArticleItemViewBinding(null, inflateView(inflater, R.layout.wiki_article_item_view, parent, attachToParent));
  }

  public static WikiArticleItemBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  public static WikiArticleItemBinding bind(View view) {
    return new WikiArticleItemViewBinding(null, view);
  }
}
