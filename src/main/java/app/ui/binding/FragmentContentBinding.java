/*
 * A typed holder for the content app fragment's views: a list with empty-state support, its
 * empty-state text and the swipe-to-refresh wrapper, plus a UI model slot. inflate and bind
 * resolve fragment_content_app through ViewDataBinding, and the concrete subclass they return
 * implements setViewModel.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.content.ContentAppViewModel;
import com.quaranix.messenger.android.views.RecyclerViewSupportingEmptyState;
import com.quaranix.reisser.engage.android.R;
import com.google.android.material.textview.MaterialTextView;

public abstract class FragmentContentBinding extends ViewDataBinding {
  public final RecyclerViewSupportingEmptyState contentList;

  /**
   * Mutable, unlike the views. It holds the nested UI model type rather than the view model
   * itself.
   */
  public ContentAppViewModel.ContentAppUiModel viewModel;

  public final MaterialTextView emptyText;

  public final SwipeRefreshLayout swipeRefresh;

  /**
   * The subclass must pass the views in this order: empty text, list, refresh layout.
   */
  public FragmentContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialTextView emptyText, RecyclerViewSupportingEmptyState contentList,
      SwipeRefreshLayout swipeRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyText = emptyText;
    this.contentList = contentList;
    this.swipeRefresh = swipeRefresh;
  }

  public abstract void setViewModel(ContentAppViewModel.ContentAppUiModel viewModel);

  public static FragmentContentBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
    // The cast holds only if fragment_content_app is registered with a subclass of this type.
    return (FragmentContentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_content_app, root, attachToRoot, null);
  }

  public static FragmentContentBinding bind(View view) {
    androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
    // Returns the binding for a root view already inflated from the same layout.
    return (FragmentContentBinding) ViewDataBinding.bind(null, view, R.layout.fragment_content_app);
  }
}
