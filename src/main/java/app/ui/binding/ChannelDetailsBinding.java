/*
 * Binds the activity_channel_details layout to typed view references: a toolbar, a leave-channel
 * text view, a members header and a member list. The layout has no variables, so the class only
 * stores views, and inflate and bind are the two ways to obtain it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.quaranix.reisser.engage.android.R;
import com.google.android.material.appbar.AppBarLayout;

public abstract class ChannelDetailsBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView leaveChannelButton;

  @NonNull
  public final TextView membersHeader;

  @NonNull
  public final RecyclerView recyclerView;

  public ChannelDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, Toolbar toolbar, TextView leaveChannelButton, TextView membersHeader,
      RecyclerView recyclerView) {
    // _localFieldCount is handed to ViewDataBinding, which sizes its table of observed fields from
    // it; the views are then stored as given.
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.leaveChannelButton = leaveChannelButton;
    this.membersHeader = membersHeader;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static ChannelDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    androidx.databinding.DataBindingComponent defaults = androidx.databinding.DataBindingUtil.getDefaultComponent();
    // The inflated layout is the binding's root whether or not attachToParent adds it to parent.
    return ViewDataBinding.<ChannelDetailsBinding>inflateInternal(inflater, R.layout.activity_channel_details, parent, attachToParent, null);
  }

  @NonNull
  public static ChannelDetailsBinding bind(@NonNull View view) {
    androidx.databinding.DataBindingComponent defaults = androidx.databinding.DataBindingUtil.getDefaultComponent();
    // Works on a view already inflated from activity_channel_details; the cast fixes the return
    // type.
    return (ChannelDetailsBinding)ViewDataBinding.bind(null, view, R.layout.activity_channel_details);
  }
}
