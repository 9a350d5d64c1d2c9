/*
 * Holds typed references to the views of the channel screen layout (R.layout.activity_channel), so
 * callers reach them without repeated lookups. Instances come from the static inflate and bind
 * methods, which hand the work to ViewDataBinding and cast its result to this type. The
 * constructor only stores the views it is given and derives countView from the jump-to-unread
 * view. All view fields are final, so the view set is fixed for the life of a binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quaranix.messenger.android.views.ChatBoxView;
import com.quaranix.messenger.android.views.LoadingIndicator;
import com.quaranix.messenger.android.views.ScrollToUnreadMessageView;
import com.quaranix.reisser.engage.android.R;
import com.google.android.material.appbar.AppBarLayout;

public abstract class ActivityChannelBinding extends ViewDataBinding {
  public static final int DEFAULT_VALUE;

  @NonNull
  public final RecyclerView attachmentUploadsRecyclerView;

  @NonNull
  public final TextView channelToolbarSubtitle;

  @NonNull
  public final TextView channelToolbarTitle;

  @NonNull
  public final ChatBoxView chatBox;

  @NonNull
  public final TextView emptyStateView;

  @NonNull
  public final LoadingIndicator loadingIndicator;

  @NonNull
  public final TextView loadingStateView;

  @NonNull
  public final RecyclerView messageListView;

  @NonNull
  public final ScrollToUnreadMessageView scrollToUnreadCountView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ConstraintLayout toolbarContent;

  /** The unread count inside the jump-to-unread button. */
  public final com.quaranix.messenger.android.views.UnreadCountView countView;

  static {
    DEFAULT_VALUE = 0;
  }

  public ActivityChannelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, RecyclerView attachmentUploadsRecyclerView,
      TextView channelToolbarSubtitle, TextView channelToolbarTitle, ChatBoxView chatBox,
      View divider, View divider1, TextView emptyStateView, LoadingIndicator loadingIndicator,
      TextView loadingStateView, RecyclerView messageListView,
      ScrollToUnreadMessageView scrollToUnreadCountView, Toolbar toolbar,
      ConstraintLayout toolbarContent) {
    // The superclass receives the binding component, the root and the count of observed local
    // fields before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.attachmentUploadsRecyclerView = attachmentUploadsRecyclerView;
    this.channelToolbarSubtitle = channelToolbarSubtitle;
    this.channelToolbarTitle = channelToolbarTitle;
    this.chatBox = chatBox;
    this.emptyStateView = emptyStateView;
    this.loadingIndicator = loadingIndicator;
    this.loadingStateView = loadingStateView;
    this.messageListView = messageListView;
    this.scrollToUnreadCountView = scrollToUnreadCountView;
    this.toolbar = toolbar;
    this.toolbarContent = toolbarContent;
    // countView is looked up inside scrollToUnreadCountView by R.id.unreadCountView. It is null
    // when that view is null or has no descendant with that id, so unlike the other fields it is
    // not marked non-null and callers must check it.
    this.countView = scrollToUnreadCountView != null ? scrollToUnreadCountView.findViewById(R.id.unreadCountView) : null;
  }

  @NonNull
  public static ActivityChannelBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    androidx.databinding.DataBindingComponent component = androidx.databinding.DataBindingUtil.getDefaultComponent();
    // inflateInternal inflates R.layout.activity_channel, attaching it to root only when
    // attachToRoot is true, and returns the binding for that layout; this cast assumes it is an
    // ActivityChannelBinding.
    return (ActivityChannelBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_channel, root,
        attachToRoot, null);
  }

  @NonNull
  public static ActivityChannelBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root view is not attached anywhere and the
    // caller must add it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChannelBinding bind(@NonNull View view) {
    androidx.databinding.DataBindingComponent component = androidx.databinding.DataBindingUtil.getDefaultComponent();
    // Wraps an already inflated view with no binding component; the cast holds only if view was
    // inflated from R.layout.activity_channel.
    return (ActivityChannelBinding) ViewDataBinding.bind(null, view, R.layout.activity_channel);
  }
}
