package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The binding that the binder mapper builds for adapter_item_widget_wiki_article. */
public class WidgetWikiArticleItemBinding extends WikiArticleBinding {
  public WidgetWikiArticleItemBinding(DataBindingComponent bindingComponent, View root) {
    super(root);
    invalidateAll();
  }
}
