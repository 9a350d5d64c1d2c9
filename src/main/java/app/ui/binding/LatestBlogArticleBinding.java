/*
 * Concrete binding for adapter_item_widget_latest_blog_articles: inflate and bind both reach the
 * one constructor, which builds on LatestBlogArticleWidgetBinding and then marks the binding for a
 * rebind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingComponent;

import com.quaranix.reisser.engage.android.R;

/** [LatestBlogArticleWidgetBinding] under the name the widget adapter inflates it by. */
public class LatestBlogArticleBinding extends LatestBlogArticleWidgetBinding {
  /**
   * The bindingComponent argument is not read; both factory methods pass null.
   */
  public LatestBlogArticleBinding(DataBindingComponent bindingComponent, View root) {
    super(root);
    invalidateAll();
  }

  public static LatestBlogArticleBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    return new LatestBlogArticleBinding(null, inflateView(inflater, R.layout.adapter_item_widget_latest_blog_articles, parent, attachToParent));
  }

  public static LatestBlogArticleBinding bind(View view) {
    return new LatestBlogArticleBinding(null, view);
  }
}
