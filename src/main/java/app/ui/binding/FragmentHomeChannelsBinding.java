/*
 * Abstract base binding for the fragment_home_channels layout. It holds seven non-null views
 * passed in by a concrete subclass, plus a nullable ChannelListViewModel that
 * FragmentChannelsBinding assigns in its setViewModel. inflate builds the views from the layout
 * and bind attaches to a view already made from it, each casting the result to this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.channellist.ChannelListViewModel;

import com.quaranix.reisser.engage.android.R;

public abstract class FragmentHomeChannelsBinding extends ViewDataBinding {

    @NonNull
    public final SwipeRefreshLayout channelSwipeRefreshLayout;

    @NonNull
    public final CoordinatorLayout coordinatorLayout;

    @NonNull
    public final LinearLayout emptyChannelsView;

    @NonNull
    public final TextView titleText;

    /**
     * Also assigns the three final fields declared below setViewModel. Java requires each final
     * field to be set exactly once in the constructor, whatever its position in the class.
     */
    public FragmentHomeChannelsBinding(Object _bindingComponent, @NonNull View _root, int _localFieldCount, @NonNull SwipeRefreshLayout channelSwipeRefreshLayout, @NonNull CoordinatorLayout coordinatorLayout, @NonNull LinearLayout emptyChannelsView, @NonNull TextView titleText, @NonNull RecyclerView channelsRecyclerView, @NonNull TextView welcomeHand, @NonNull TextView welcomeText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.channelSwipeRefreshLayout = channelSwipeRefreshLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.emptyChannelsView = emptyChannelsView;
        this.titleText = titleText;
        this.channelsRecyclerView = channelsRecyclerView;
        this.welcomeHand = welcomeHand;
        this.welcomeText = welcomeText;
    }

    /**
     * An implementation stores the model and schedules a rebind; null is allowed.
     */
    public abstract void setViewModel(@Nullable ChannelListViewModel viewModel);

    @NonNull
    public final RecyclerView channelsRecyclerView;

    @NonNull
    public final TextView welcomeHand;

    @NonNull
    public final TextView welcomeText;

    /**
     * Null until a subclass's setViewModel assigns it.
     */
    @Nullable
    public ChannelListViewModel viewModel;

    @NonNull
    public static FragmentHomeChannelsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // the default component is read but not passed on
        androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        // Inflates R.layout.fragment_home_channels into root, attaching only when attachToRoot is
        // true. The cast throws if the returned binding is not of this type.
        return (FragmentHomeChannelsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_home_channels,
                root, attachToRoot, null);
    }

    public static FragmentHomeChannelsBinding bind(@NonNull View view) {
        // the default component is read but not passed on
        androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        // Binds a view already inflated from that layout, with null as the binding component.
        return (FragmentHomeChannelsBinding) ViewDataBinding.bind(null, view, R.layout.fragment_home_channels);
    }
}
