/*
 * Concrete binding for the channel list fragment. It maps eight layout slots into the
 * FragmentHomeChannelsBinding fields plus its own emptyStateTextView, and keeps two texts in step
 * with a ChannelListViewModel. The empty-state LiveData feeds emptyStateTextView, and the
 * no-results LiveData feeds titleText. Setting the model, or a change in either LiveData, sets a
 * dirtyFlags bit and requests a rebind. executeBindings takes and clears the bits, then re-reads
 * and re-registers only what those bits cover.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.channellist.ChannelListViewModel;

import com.quaranix.reisser.engage.android.R;

public class FragmentChannelsBinding extends FragmentHomeChannelsBinding {

    /**
     * Slots 3 to 7 are found by id. Slots 0, 1 and 2 (coordinator, empty-state text, title) are
     * filled from binding tags.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.channelSwipeRefreshLayout, 3);
        sViewsWithIds.put(R.id.channels_fragment_recycler_view, 4);
        sViewsWithIds.put(R.id.channels_fragment_empty_channels_view, 5);
        sViewsWithIds.put(R.id.channels_fragment_welcome_hand, 6);
        sViewsWithIds.put(R.id.channels_fragment_welcome_text, 7);
    }
    /**
     * Declared here rather than in the base class, so it is reachable only through this type.
     */
    public final TextView emptyStateTextView;

    public FragmentChannelsBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private FragmentChannelsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed fields: 0 for emptyStateText and 1 for noResultsText. The argument order
        // follows the base constructor: swipe layout, coordinator, empty channels view, title,
        // list, welcome hand, welcome text.
        super(bindingComponent, root, 2
            , (SwipeRefreshLayout) bindings[3]
            , (CoordinatorLayout) bindings[0]
            , (LinearLayout) bindings[5]
            , (TextView) bindings[2]
            , (RecyclerView) bindings[4]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            );
        // The tag-mapped views have their tags cleared once they are held in fields.
        this.coordinatorLayout.setTag(null);
        this.titleText.setTag(null);
        // Assigned after the super call because the base constructor has no parameter for it.
        this.emptyStateTextView = (TextView) bindings[1];
        this.emptyStateTextView.setTag(null);
        // Lets DataBindingUtil.getBinding find this binding from the root view.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies inside both masks, so every text is re-read on the next pass.
                this.dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable ChannelListViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x4 marks the model as replaced; both masks include it, so both LiveData fields are
            // re-read.
            this.dirtyFlags |= 0x4L;
        }
        // 37 is the same id that setVariable accepts.
        notifyPropertyChanged(37);
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the empty-state text and slot 1 the no-results text; other ids are unhandled.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEmptyStateText((LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelNoResultsText((LiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelEmptyStateText(LiveData<java.lang.String> viewModelEmptyStateText, int fieldId) {
        // Only field id 0 sets the flag and returns true, which leads to a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNoResultsText(LiveData<java.lang.String> viewModelNoResultsText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so changes made during the pass are kept for
        // the next one.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ChannelListViewModel viewModel = this.viewModel;
        java.lang.String viewModelNoResultsTextD = null;
        java.lang.String viewModelEmptyStateTextD = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelNoResultsText = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelEmptyStateText = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is bits 0, 2 and 3. For example, flags of 0x2 (no-results text changed) fail 0xd
            // and pass 0xe, so only titleText is updated.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.emptyStateText
                        viewModelEmptyStateText = viewModel.getEmptyStateText();
                    }
                    // Registering null drops the old observer for slot 0, and a non-null LiveData
                    // is observed from now on.
                    updateLiveDataRegistration(0, viewModelEmptyStateText);


                    if (viewModelEmptyStateText != null) {
                        // read viewModel.emptyStateText.getValue()
                        viewModelEmptyStateTextD = viewModelEmptyStateText.getValue();
                    }
            }
            // 0xe is bits 1, 2 and 3: no-results text changed, model replaced, or invalidate all.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.noResultsText
                        viewModelNoResultsText = viewModel.getNoResultsText();
                    }
                    updateLiveDataRegistration(1, viewModelNoResultsText);


                    if (viewModelNoResultsText != null) {
                        // read viewModel.noResultsText.getValue()
                        viewModelNoResultsTextD = viewModelNoResultsText.getValue();
                    }
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // titleText receives the no-results text, and with no model or no value it is set to
            // null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelNoResultsTextD);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.emptyStateTextView, viewModelEmptyStateTextD);
        }
    }
    // dirty flag
    public long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.emptyStateText
        flag 1 (0x2L): viewModel.noResultsText
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): invalidate all
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 37 is accepted; a value of another type makes the cast throw, and other ids
        // return false.
        if (37 == variableId) {
            setViewModel((ChannelListViewModel) variable);
            return true;
        }
        return false;
    }
}
