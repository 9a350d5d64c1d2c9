/*
 * Wraps an inflated latest-blog-articles widget item, finding its title text view and article list
 * by id from the root once at construction. Both inflate paths and bind hand the root to
 * LatestBlogArticleBinding, so callers receive that type. With zero text slots, the
 * LiveTextBinding base observes no LiveData here.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.quaranix.reisser.engage.android.R;

/**
 * Binding for adapter_item_widget_latest_blog_articles: the widget title over the list of the latest blog articles.
 */
public abstract class LatestBlogArticleWidgetBinding extends LiveTextBinding {
  public final TextView title;

  public final RecyclerView recyclerView;

  protected LatestBlogArticleWidgetBinding(View root) {
    super(root, 0);
    this.title = find(root, R.id.title);
    this.recyclerView = find(root, R.id.recyclerView);
  }

  public static LatestBlogArticleWidgetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // A null parent or attachToParent false leaves the returned view detached.
    return new LatestBlogArticleBinding(null, inflateView(inflater, R.layout.adapter_item_widget_latest_blog_articles, parent, attachToParent));
  }

  public static LatestBlogArticleWidgetBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LatestBlogArticleWidgetBinding bind(View view) {
    return new LatestBlogArticleBinding(null, view);
  }
}
