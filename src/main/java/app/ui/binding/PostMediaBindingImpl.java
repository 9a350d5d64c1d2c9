/*
 * Concrete post media binding that observes one LiveData<String> title and writes its value into
 * titleView. setTitle or a change in the observed LiveData sets dirty bit 0x1, and invalidateAll
 * sets bit 0x2. requestRebind leads to executeBindings, which snapshots and clears the flags under
 * the lock before reading the LiveData. The other views are only passed through to the superclass
 * fields.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.quaranix.messenger.android.views.ImageGroupView;
import com.quaranix.reisser.engage.android.R;
import com.google.android.material.textview.MaterialTextView;

public class PostMediaBindingImpl extends PostMediaBinding  {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Bit 0x1 marks the title as changed and 0x2 marks a full invalidate. The initial -1 sets
     * every bit, so the first executeBindings writes the title.
     */
    public long mDirtyFlags = -1L;

    static {
        // Ids take slots 2 to 9. Slot 0 is the CardView root and slot 1 the title view, and
        // neither has an entry here.
        sViewsWithIds.put(R.id.mediaContainer, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.locationIcon, 4);
        sViewsWithIds.put(R.id.location, 5);
        sViewsWithIds.put(R.id.description, 6);
        sViewsWithIds.put(R.id.previewImages, 7);
        sViewsWithIds.put(R.id.mediaWidgetItemDocumentsAndLinkPreviews, 8);
        sViewsWithIds.put(R.id.imageGroupView, 9);
    }

    public PostMediaBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }
    private PostMediaBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, matching the single LiveData that setTitle
        // registers under slot 0.
        super(bindingComponent, root, 1
            , (MaterialTextView) bindings[6]
            , (ImageGroupView) bindings[9]
            , (MaterialTextView) bindings[5]
            , (ImageView) bindings[4]
            , (ConstraintLayout) bindings[2]
            , (RecyclerView) bindings[8]
            , (FrameLayout) bindings[7]
            , (MaterialTextView) bindings[3]
            , (TextView) bindings[1]
            );
        ((CardView) bindings[0]).setTag(null);
        // titleView comes from slot 1, the last view argument above; its tag is cleared like the
        // root's.
        this.titleView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing inside the lock means a change that arrives while bindings run
            // sets the flags again and is picked up by the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData<String> livedataTitle = mTitle;
        String liveDataGetValueTitle = null;

        // Mask 0x3 covers both bits, so either a title change or an invalidate rereads the value.
        // A null mTitle leaves the text set to null.
        if ((dirtyFlags & 0x3L) != 0) {
                if (livedataTitle != null) {
                    liveDataGetValueTitle = livedataTitle.getValue();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, liveDataGetValueTitle);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns 0x2 outright, dropping any pending 0x1. Because executeBindings tests both
            // bits with 0x3, the title is still rewritten.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the title LiveData registered in setTitle.
                return onChangeTitle((LiveData<String>) variable, fieldId);
        }
        return false;
    }
    private boolean onChangeTitle(LiveData<String> Title, int fieldId) {
        // Only fieldId 0 marks the title dirty and returns true; other ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    @Override
    public void setTitle(@Nullable LiveData<String> Title) {
        // Registering first moves observation of local field 0 to the new LiveData, so its later
        // changes reach onFieldChange.
        updateLiveDataRegistration(0, Title);
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }

        // Uses the same id, 36, that setVariable matches, so property listeners and variable
        // setting agree.
        notifyPropertyChanged(36);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (36 == variableId) {
            // The raw cast throws a ClassCastException for a value that is not a LiveData. Any
            // other variable id returns false.
            setTitle((LiveData) variable);
            return true;
        }
        return false;
    }
}
