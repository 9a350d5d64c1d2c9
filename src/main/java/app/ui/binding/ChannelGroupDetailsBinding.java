/*
 * Holds direct references to the views of the activity_channel_group_details layout, plus a slot
 * for a ChannelDetailsViewModel, so callers reach the views without lookups. Instances come from
 * the static bind or inflate methods, which hand the layout id to the data binding library. A
 * concrete subclass supplies setViewModel.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.ChannelDetailsViewModel;

import com.quaranix.reisser.engage.android.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class ChannelGroupDetailsBinding extends ViewDataBinding {

    public final FloatingActionButton fab;

    public final ConstraintLayout rootLayout;

    public final TextView titleView;

    public final TextView subtitleView;

    public final RecyclerView recyclerView;

    public final TextInputEditText searchInput;

    public final TextInputLayout searchInputLayout;

    /** The group name input and the member count header, found by their layout ids. */
    public final TextInputEditText channelGroupDetailsActivityTextInput;

    public final TextView membersTitle;

    /**
     * The constructor does not set it, so it stays null until something assigns it.
     */
    public ChannelDetailsViewModel viewModel;

    /**
     * Seven views arrive already resolved from the caller, while the last two are looked up by id
     * under root. findViewById returns null when an id is absent, so those two fields can be null.
     */
    public ChannelGroupDetailsBinding(Object bindingComponent, View root, int localFieldCount,
            FloatingActionButton fab, ConstraintLayout rootLayout,
            TextView titleView, TextView subtitleView,
            RecyclerView recyclerView,
            TextInputEditText searchInput, TextInputLayout searchInputLayout) {
        super(bindingComponent, root, localFieldCount);
        this.fab = fab;
        this.rootLayout = rootLayout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.recyclerView = recyclerView;
        this.searchInput = searchInput;
        this.searchInputLayout = searchInputLayout;
        this.channelGroupDetailsActivityTextInput = root.findViewById(R.id.channelGroupDetailsActivityTextInput);
        this.membersTitle = root.findViewById(R.id.membersTitle);
    }

    public static ChannelGroupDetailsBinding bind(View v) {
        androidx.databinding.DataBindingComponent component = androidx.databinding.DataBindingUtil.getDefaultComponent();
        // Wraps a view that was already inflated from this layout, passing null as the binding
        // component.
        return (ChannelGroupDetailsBinding) ViewDataBinding.bind(null, v, R.layout.activity_channel_group_details);
    }

    public static ChannelGroupDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        androidx.databinding.DataBindingComponent component = androidx.databinding.DataBindingUtil.getDefaultComponent();
        // Inflates the layout under parent, attaching it only when attachToParent is true, and
        // returns its binding cast to this type.
        return (ChannelGroupDetailsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_channel_group_details, parent, attachToParent, null);
    }

    /**
     * Implemented by the concrete binding for the layout.
     */
    public abstract void setViewModel(ChannelDetailsViewModel viewModel);
}
