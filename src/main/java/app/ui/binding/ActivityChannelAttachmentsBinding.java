/*
 * Holds typed references to the channel attachments screen's views and a view model slot. Static
 * helpers inflate or bind the activity_channel_attachments layout through ViewDataBinding. The
 * concrete subclass those helpers return supplies setViewModel.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import channel.attachments.ChannelMediaViewModel;
import com.quaranix.messenger.android.views.RecyclerViewSupportingEmptyState;
import com.quaranix.reisser.engage.android.R;
import com.google.android.material.appbar.AppBarLayout;

public abstract class ActivityChannelAttachmentsBinding extends ViewDataBinding {
  public final AppBarLayout appBar;

  public final RecyclerViewSupportingEmptyState attachmentsList;

  public final CoordinatorLayout coordinatorLayout;

  /**
   * Not final, unlike the view fields, so it can be replaced after construction.
   */
  public ChannelMediaViewModel viewModel;

  public final TextView emptyText;

  public ActivityChannelAttachmentsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBar, CoordinatorLayout coordinatorLayout,
      TextView emptyText, RecyclerViewSupportingEmptyState attachmentsList) {
    // The view arguments are stored exactly as passed; the subclass decides which found view goes
    // into each one.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.coordinatorLayout = coordinatorLayout;
    this.emptyText = emptyText;
    this.attachmentsList = attachmentsList;
  }

  public abstract void setViewModel(ChannelMediaViewModel viewModel);

  public static ActivityChannelAttachmentsBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
    // inflateInternal both inflates the layout and creates its binding. The cast holds only if
    // this layout id maps to a subclass of this type.
    return (ActivityChannelAttachmentsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_channel_attachments, root, attachToRoot, null);
  }

  public static ActivityChannelAttachmentsBinding bind(View view) {
    androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
    // Returns the binding for a view already inflated from the same layout.
    return (ActivityChannelAttachmentsBinding) ViewDataBinding.bind(null, view, R.layout.activity_channel_attachments);
  }
}
