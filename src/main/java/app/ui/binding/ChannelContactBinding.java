/*
 * Abstract data-binding holder for the channel contact bottom sheet: it keeps the container, four
 * text views and the ChannelMemberActionsViewModel that supplies their labels. Instances come from
 * inflate or bind, which pass the bottom_sheet_channel_contact layout to the ViewDataBinding
 * machinery and cast the result. A concrete subclass implements setViewModel and turns view model
 * label changes into text on the four views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.callbacks.ChannelMemberActionsViewModel;

import com.quaranix.reisser.engage.android.R;

public abstract class ChannelContactBinding extends ViewDataBinding {
    public static final int NO_FLAGS = 0;
    public final LinearLayout container;
    public final TextView detailText;
    public final TextView nameText;
    public final TextView subtitleText;
    public final TextView titleText;
    public ChannelMemberActionsViewModel mViewModel;

    /**
     * The parameter order differs from the field order: the subclass passes the views as title,
     * subtitle, detail, name, then container, and each one is stored under its matching field.
     */
    public ChannelContactBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleText, TextView subtitleText, TextView detailText, TextView nameText, LinearLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.nameText = nameText;
        this.container = container;
    }

    public static ChannelContactBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        // The cast holds only when the binding built for R.layout.bottom_sheet_channel_contact is
        // a ChannelContactBinding subclass; attachToRoot decides whether the inflated tree is
        // added to root.
        return (ChannelContactBinding) ViewDataBinding.inflateInternal(inflater, R.layout.bottom_sheet_channel_contact, root, attachToRoot, null);
    }

    public static ChannelContactBinding inflate(LayoutInflater inflater) {
        // With no parent and attachToRoot false, the returned root view is detached, and the
        // caller must add it to a hierarchy.
        return inflate(inflater, null, false);
    }

    /** The sheet's actions, each the label its view model text is bound to. */
    public TextView getBottomSheetChannelContactPromote() {
        // ContactBindingImpl shows makeAdminLabel in subtitleText, removeAdminLabel in titleText,
        // removeLabel in detailText and viewLabel in nameText, so each getter returns the view
        // that carries that label.
        return subtitleText;
    }

    public TextView getBottomSheetChannelContactDemote() {
        return titleText;
    }

    public TextView getBottomSheetChannelContactRemoveContact() {
        return detailText;
    }

    public TextView getBottomSheetChannelContactViewContact() {
        return nameText;
    }

    public static ChannelContactBinding bind(View view) {
        androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return (ChannelContactBinding) ViewDataBinding.bind(null, view, R.layout.bottom_sheet_channel_contact);
    }

    public abstract void setViewModel(ChannelMemberActionsViewModel channelMemberActionsViewModel);

    public ChannelMemberActionsViewModel getViewModel() {
        return mViewModel;
    }
}
