/*
 * Observer that reacts to LiveData values for a ChannelListFragment in one of four ways, picked by
 * the mode fixed at construction. Mode 0 passes a visibility flag to the fragment's navigation
 * host, and mode 1 drives the swipe-refresh spinner. Mode 2 turns a contact's first name into a
 * translated welcome text observed on the view lifecycle. Any other mode hands an ErrorType to the
 * fragment's API module. Every mode reads the fragment's current state at the moment a value
 * arrives, so the fragment object is the only state the modes share.
 */
package app.channellist;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quaranix.reisser.engage.android.R;

import java.util.Objects;

import app.error.ErrorType;
import app.features.BaseScreen;
import app.features.TranslationViewModel;
import app.fileupload.VisibilityListener;
import app.model.Contact;
import app.ui.binding.FragmentHomeChannelsBinding;
import app.ui.clicks.ObserverDispatcher;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

public final class ChannelObserver implements Observer {

    @Override
    public final void onChanged(Object obj) {
        // The branch is chosen per instance, so one class serves several LiveData sources; the
        // value is cast to the type the chosen branch expects, and a mismatched source throws
        // ClassCastException.
        switch (mode) {
            case 0: {
                ChannelListFragment fragment = this.fragment;
                Boolean visible = (Boolean) obj;
                KProperty[] delegates = ChannelListFragment.PROPERTY_DELEGATES;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(visible, "visible");
                boolean isVisible = visible.booleanValue();
                // Only changes are forwarded: fragment.isRefreshing caches the last value, so two
                // true values in a row reach setVisible once. The cache is updated even when no
                // navigation host is set, so a host attached later gets no catch-up call.
                if (isVisible != fragment.isRefreshing) {
                    fragment.isRefreshing = isVisible;
                    VisibilityListener visibilityListener = fragment.navigationHost;
                    if (visibilityListener != null) {
                        visibilityListener.setVisible(isVisible);
                        break;
                    }
                }
                break;
            }
            case 1: {
                ChannelListFragment fragment = this.fragment;
                Boolean isRefresh = (Boolean) obj;
                KProperty[] delegates = ChannelListFragment.PROPERTY_DELEGATES;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                SwipeRefreshLayout swipeRefreshLayout = fragment.getBinding().channelSwipeRefreshLayout;
                // The value is unboxed straight away, so a null Boolean from the source fails here
                // rather than reaching the spinner.
                Intrinsics.checkNotNullExpressionValue(isRefresh, "isRefresh");
                swipeRefreshLayout.setRefreshing(isRefresh.booleanValue());
                break;
            }
            case 2: {
                ChannelListFragment fragment = this.fragment;
                Contact contact = (Contact) obj;
                KProperty[] delegates = ChannelListFragment.PROPERTY_DELEGATES;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // A null contact, or a contact without a first name, leaves the welcome text as it
                // was.
                if (contact != null) {
                    Intrinsics.checkNotNullExpressionValue(contact, "contact");
                    FragmentHomeChannelsBinding binding = fragment.getBinding();
                    String contactName = contact.getFirstName();
                    if (contactName != null) {
                        TranslationViewModel translationViewModel = fragment.getChannelListViewModel();
                        Objects.requireNonNull(translationViewModel);
                        Intrinsics.checkNotNullParameter(contactName, "contactName");
                        // Each contact value adds a new observer to the returned LiveData, tied to
                        // the view lifecycle owner so LiveData drops it when the view is
                        // destroyed; ObserverDispatcher receives the binding.
                        translationViewModel.translate(R.string.shared_welcome_format, contactName).observe(fragment.getViewLifecycleOwner(), new ObserverDispatcher(binding));
                        break;
                    }
                }
                break;
            }
            // Any mode other than 0, 1 or 2 lands here and expects an ErrorType value.
            default: {
                // Held as BaseScreen, which ChannelListFragment extends, because getApiModule is
                // reached through that type.
                BaseScreen fragment = this.fragment;
                ErrorType errorType = (ErrorType) obj;
                KProperty[] delegates = ChannelListFragment.PROPERTY_DELEGATES;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.getApiModule().handle(errorType);
                break;
            }
        }
    }

    public final ChannelListFragment fragment;
    public ChannelObserver(ChannelListFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    /**
     * Selects the branch in onChanged; set once and never changed.
     */
    public final int mode;
}
