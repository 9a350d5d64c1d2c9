/*
 * Binds the communities list layout: a ConstraintLayout root with an empty-state frame, a recycler
 * that supports an empty state, and a swipe-refresh layout. inflate inflates
 * R.layout.fragment_communities_list without attaching it, adds it to the parent if asked, and
 * passes it to bind. bind resolves each child by id and throws, naming the first missing one. All
 * four views are kept in fields, and getRoot returns the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quaranix.messenger.android.views.RecyclerViewSupportingEmptyState;
import com.quaranix.reisser.engage.android.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CommunitiesListBinding
implements ViewBinding {
    @NonNull
    public final FrameLayout emptyStateContainer;
    @NonNull
    public final RecyclerViewSupportingEmptyState recycler;
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    public CommunitiesListBinding(@NonNull ConstraintLayout constraintLayout, @NonNull FrameLayout frameLayout, @NonNull RecyclerViewSupportingEmptyState recyclerViewSupportingEmptyState, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
        this.rootView = constraintLayout;
        this.emptyStateContainer = frameLayout;
        this.recycler = recyclerViewSupportingEmptyState;
        this.refreshLayout = swipeRefreshLayout;
    }

    @NonNull
    public static CommunitiesListBinding bind(@NonNull View view) {
        // id of the view being looked up, reported when it is missing
        int id = R.id.communitiesActivityEmptyState;
        FrameLayout frameLayout = (FrameLayout)ViewBindings.findChildViewById(view, R.id.communitiesActivityEmptyState);
        if (frameLayout != null) {
            id = R.id.communitiesActivityRecycler;
            RecyclerViewSupportingEmptyState recyclerViewSupportingEmptyState = (RecyclerViewSupportingEmptyState)ViewBindings.findChildViewById(view, R.id.communitiesActivityRecycler);
            if (recyclerViewSupportingEmptyState != null) {
                id = R.id.communitiesSwipeRefreshLayout;
                SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout)ViewBindings.findChildViewById(view, R.id.communitiesSwipeRefreshLayout);
                if (swipeRefreshLayout != null) {
                    return new CommunitiesListBinding((ConstraintLayout)view, frameLayout, recyclerViewSupportingEmptyState, swipeRefreshLayout);
                }
            }
        }
        // getResourceName turns the numeric id into its full resource name for the message.
        String string = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(string));
    }

    @NonNull
    public static CommunitiesListBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Passing false makes inflate return the fragment's own root for bind. viewGroup still
        // supplies layout params, and addView attaches the root only when asked. A null viewGroup
        // with attachToParent true throws NullPointerException.
        View view = layoutInflater.inflate(R.layout.fragment_communities_list, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return CommunitiesListBinding.bind(view);
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}
