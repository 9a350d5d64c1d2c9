/*
 * A typed holder for the wiki app fragment's views: a root layout, a flexbox of tags, a title, the
 * wiki list and its swipe-to-refresh wrapper. It also has a mutable view model slot. inflate and
 * bind resolve fragment_wiki_app through ViewDataBinding, and the concrete subclass they return
 * implements setViewModel.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.wiki.WikiAppViewModel;
import com.quaranix.reisser.engage.android.R;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.textview.MaterialTextView;

public abstract class FragmentWikiBinding extends ViewDataBinding {
  public final ConstraintLayout rootLayout;

  public final FlexboxLayout tagsLayout;

  public final MaterialTextView titleText;

  /**
   * A mutable model slot; the views are final and fixed at construction.
   */
  public WikiAppViewModel viewModel;

  public final SwipeRefreshLayout swipeRefresh;

  public final RecyclerView wikiList;

  /**
   * The parameter order is root layout, tags, title, list, refresh; a subclass must pass the found
   * views in that order.
   */
  public FragmentWikiBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, FlexboxLayout tagsLayout, MaterialTextView titleText,
      RecyclerView wikiList, SwipeRefreshLayout swipeRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.tagsLayout = tagsLayout;
    this.titleText = titleText;
    this.wikiList = wikiList;
    this.swipeRefresh = swipeRefresh;
  }

  public abstract void setViewModel(WikiAppViewModel viewModel);

  public static FragmentWikiBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
    // inflateInternal both inflates fragment_wiki_app and creates its binding.
    return (FragmentWikiBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_wiki_app, root, attachToRoot, null);
  }

  public static FragmentWikiBinding bind(View view) {
    androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
    // Returns the binding for a view already inflated from fragment_wiki_app.
    return (FragmentWikiBinding) ViewDataBinding.bind(null, view, R.layout.fragment_wiki_app);
  }
}
