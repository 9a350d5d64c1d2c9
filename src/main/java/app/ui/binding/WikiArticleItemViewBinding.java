package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding that the binder mapper builds for wiki_article_item_view. */
public class WikiArticleItemViewBinding extends WikiArticleItemBinding {
  public WikiArticleItemViewBinding(DataBindingComponent bindingComponent, View root) {
    super(root);
    invalidateAll();
  }
}
