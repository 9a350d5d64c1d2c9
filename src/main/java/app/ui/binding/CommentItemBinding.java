/*
 * Binds a comment row that includes two other layouts, an avatar and a reported-under-review
 * banner, and drives one text view from a LiveData of String. Each of the three observed fields
 * owns one bit in mDirtyFlags: avatar 0x1, banner 0x2 and the text source 0x4, with 0x8 meaning a
 * full rebind. Change callbacks and setTitle set bits. executeBindings takes and clears those bits
 * under the lock, writes the text only when 0x4 or 0x8 is set, and then runs the pending bindings
 * of both includes. invalidateAll, hasPendingBindings and setLifecycleOwner forward to the two
 * included bindings so they act together with this one.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.quaranix.reisser.engage.android.R;

public class CommentItemBinding extends AdapterItemCommentBinding  {

    /**
     * Describes the included layouts: the view at slot 0 includes view_avatar into slot 3, and the
     * view at slot 1 includes the banner into slot 4. 14 is the slot count.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(
            0, new String[]{"view_avatar"}
            , new int[]{3}
            , new int[]{R.layout.view_avatar});
        sIncludes.setIncludes(
            1, new String[]{"view_timeline_reported_under_review"}
            , new int[]{4}
            , new int[]{R.layout.view_timeline_reported_under_review});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.commentItemAuthor, 5);
        sViewsWithIds.put(R.id.deleteButton, 6);
        sViewsWithIds.put(R.id.commentItemText, 7);
        sViewsWithIds.put(R.id.commentAttachmentsList, 8);
        sViewsWithIds.put(R.id.commentMetaDataLayout, 9);
        sViewsWithIds.put(R.id.commentWhen, 10);
        sViewsWithIds.put(R.id.commentLike, 11);
        sViewsWithIds.put(R.id.likeCount, 12);
        sViewsWithIds.put(R.id.commentReplyText, 13);
    }
    /**
     * Holds bits 0x1 to 0x8 as set by the change callbacks and invalidateAll. It starts with all
     * bits set until the constructor calls invalidateAll.
     */
    public long mDirtyFlags = -1L;

    public CommentItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private CommentItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 local fields match the three cases in onFieldChange. Slots 3 and 4 arrive as
        // bindings rather than views because sIncludes made mapBindings create them.
        super(bindingComponent, root, 3
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (AvatarBinding) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[2]
            , (ReportedUnderReviewBinding) bindings[4]
            );
        // Registers the avatar as a binding contained in this one, so its rebind requests are
        // routed through this binding.
        ViewDataBinding avatarBinding = this.avatar;
        if (avatarBinding != null) {
            setContainedBinding(avatarBinding);
        }
        ((ConstraintLayout) bindings[0]).setTag(null);
        ((ConstraintLayout) bindings[1]).setTag(null);
        // Cleared like the container tags, since the tag only served to find the view.
        this.replyCount.setTag(null);
        ViewDataBinding reportedBinding = this.reportedUnderReview;
        if (reportedBinding != null) {
            setContainedBinding(reportedBinding);
        }
        root.setTag(R.id.dataBinding, this);
        // Sets the full-rebind bit, so the first executeBindings writes the text even if setTitle
        // is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 drives every expression. The includes are invalidated too, so the whole row
                // refreshes together.
                mDirtyFlags = 0x8L;
        }
        avatar.invalidateAll();
        reportedUnderReview.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either include counts as pending for the row.
        if (avatar.hasPendingBindings()) {
            return true;
        }
        if (reportedUnderReview.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids follow the bit order: 0 is the avatar, 1 the banner and 2 the text
        // LiveData.
        switch (localFieldId) {
            case 0 :
                return onChangeAvatar((AvatarBinding) object, fieldId);
            case 1 :
                return onChangeReportedUnderReview((ReportedUnderReviewBinding) object, fieldId);
            case 2 :
                return onChangeTitle((androidx.lifecycle.LiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAvatar(AvatarBinding avatar, int fieldId) {
        // fieldId 0 is the whole-object change; other property ids return false and leave the
        // flags untouched.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeReportedUnderReview(ReportedUnderReviewBinding reportedUnderReview, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitle(androidx.lifecycle.LiveData<String> Title, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        avatar.setLifecycleOwner(lifecycleOwner);
        reportedUnderReview.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setTitle(androidx.lifecycle.LiveData<String> Title) {
        // Moves the observer to the new LiveData under local field 2 before storing it, so only
        // the current source can set bit 0x4.
        updateLiveDataRegistration(2, Title);
        this.mSubtitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // 22 is the same id that setVariable accepts for this LiveData.
        notifyPropertyChanged(22);
        requestRebind();
    }

    /**
     * Executes pending data bindings
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the flags under the lock, so changes that arrive during the writes
            // below set fresh bits for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<String> Title = mSubtitle;
        java.lang.String TitleReadValue = null;

        // 0x4: title changed, 0x8: full rebind
        if ((dirtyFlags & 0xcL) != 0) {
                // A null LiveData leaves the value null, which clears the text. Example: flags 0x4
                // give 0x4 & 0xc = 0x4, so the value is read; flags 0x1 (avatar only) give 0, so
                // the text is left alone.
                if (Title != null) {
                    TitleReadValue = Title.getValue();
                }
        }
        if ((dirtyFlags & 0xcL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.replyCount, TitleReadValue);
        }
        // Runs the includes' own pending bindings after this row's writes, avatar first.
        executeBindingsOn(this.avatar);
        executeBindingsOn(this.reportedUnderReview);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id returns false and changes nothing.
        if (22 == variableId) {
            setTitle((androidx.lifecycle.LiveData) variable);
            return true;
        }
        return false;
    }
}
