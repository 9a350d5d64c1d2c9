package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quaranix.reisser.engage.android.R;

/**
 * The pages list screen as its feed observer sees it: the refreshable list of pages and the empty
 * state shown instead of it.
 */
public abstract class PageListBinding extends LiveTextBinding {
  public final SwipeRefreshLayout swipeRefresh;

  /** The same refresh layout, under the name the refreshing observer reads. */
  public final SwipeRefreshLayout swipeRefreshLayout;

  public final RecyclerView pagesListContainer;

  public final FrameLayout emptyState;

  protected PageListBinding(View root) {
    super(root, 0);
    this.swipeRefresh = find(root, R.id.swipeRefresh);
    this.swipeRefreshLayout = swipeRefresh;
    this.pagesListContainer = find(root, R.id.pagesListContainer);
    this.emptyState = find(root, R.id.emptyState);
  }

  /** The list of pages, under the name the feed observer reads. */
  public RecyclerView getEvtaRiaRecyclerView() {
    return pagesListContainer;
  }
}
