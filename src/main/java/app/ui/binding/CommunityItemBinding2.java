/*
 * Writes the string values of eight LiveData into eight views: six buttons and two text views.
 * Each setter registers its LiveData in its own observer slot, stores it in one private field and
 * ORs that slot's bit into dirtyFlags. A later value change sets the same bit through
 * onFieldChange. executeBindings swaps the flags out under the lock and updates only the views
 * whose bit is set. The path from setter to view runs through the field each setter writes, for
 * example setTitleLabel to settingsLabelLiveData to joinButton.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.quaranix.reisser.engage.android.R;
import com.google.android.material.button.MaterialButton;

public class CommunityItemBinding2 extends CommunityItemBinding {

    /**
     * Maps layout ids to binding array indices 9 to 12; indices 0 to 8 are found through their
     * binding tags.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.community_image_view, 9);
        viewIdMap.put(R.id.community_image_replacement_initial, 10);
        viewIdMap.put(R.id.community_title_view, 11);
        viewIdMap.put(R.id.communityVisibilityInfoDot, 12);
    }

    /**
     * Bits 1 to 128 stand for observer slots 0 to 7 in order, and 256 forces every view. The
     * initial -1 is replaced by invalidateAll in the constructor before any binding runs.
     */
    public long dirtyFlags = -1L;
    private LiveData<String> settingsLabelLiveData, descriptionLiveData, memberCountLiveData, joinLabelLiveData, subtitleLiveData, titleLiveData, leaveLabelLiveData, shareLabelLiveData;

    public CommunityItemBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Thirteen views are mapped, matching indices 0 to 12 used below. The 8 passed on as
        // localFieldCount is the number of LiveData slots.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, null, viewIdMap));
    }

    // The views are mapped once and then handed to the superclass.
    private CommunityItemBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] viewBindings) {
        super(bindingComponent, root, 8,
                (MaterialButton) viewBindings[6],
                (MaterialButton) viewBindings[7],
                (MaterialButton) viewBindings[8],
                (TextView) viewBindings[10],
                (ImageView) viewBindings[9],
                (CardView) viewBindings[0],
                (MaterialButton) viewBindings[3],
                (TextView) viewBindings[2],
                (MaterialButton) viewBindings[5],
                (MaterialButton) viewBindings[4],
                (TextView) viewBindings[11],
                (TextView) viewBindings[1],
                (TextView) viewBindings[12]);
        // Clears the tags read during mapping; root then carries this binding under
        // R.id.dataBinding so it can be found from the view.
        joinButton.setTag(null);
        leaveButton.setTag(null);
        settingsButton.setTag(null);
        cardView.setTag(null);
        menuButton.setTag(null);
        titleText.setTag(null);
        subscribeButton.setTag(null);
        shareButton.setTag(null);
        memberCountText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Sets bit 256 so the first executeBindings fills every view.
        invalidateAll();
    }

    @Override
    public void setJoinLabel(LiveData<String> joinLabel) {
        // Slot 3 and bit 8 belong together. A later value change calls onFieldChange(3, ..., 0),
        // which sets the same bit, and executeBindings then puts the value in shareButton.
        updateLiveDataRegistration(3, joinLabel);
        joinLabelLiveData = joinLabel;
        synchronized (this) { dirtyFlags |= 8L; }
        notifyPropertyChanged(28);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Reading and zeroing the flags in one locked block keeps any change made during the view
        // updates for the next pass.
        synchronized (this) { dirtyFlags = this.dirtyFlags; this.dirtyFlags = 0L; }

        LiveData<String> settingsLabel = settingsLabelLiveData; LiveData<String> description = descriptionLiveData;
        LiveData<String> memberCount = memberCountLiveData; LiveData<String> joinLabel = joinLabelLiveData;
        LiveData<String> subtitle = subtitleLiveData; LiveData<String> title = titleLiveData;
        LiveData<String> leaveLabel = leaveLabelLiveData; LiveData<String> shareLabel = shareLabelLiveData;

        String st = null; String dt = null; String mc = null; String jl = null;
        String ss = null; String ts = null; String ll = null; String sl = null;

        // Bit 8 (256) is the "invalidate all" flag, the low bits stand for one live data each.
        if ((dirtyFlags & 257L) != 0 && settingsLabel != null) st = settingsLabel.getValue();
        if ((dirtyFlags & 258L) != 0 && description != null) dt = description.getValue();
        if ((dirtyFlags & 260L) != 0 && memberCount != null) mc = memberCount.getValue();
        // Example: a joinLabel change gives dirtyFlags 8. Because 8 & 264 is 8, jl is read and
        // later shown in shareButton, while 8 & 257 is 0, so joinButton is left alone. After
        // invalidateAll, 256 passes all eight masks.
        if ((dirtyFlags & 264L) != 0 && joinLabel != null) jl = joinLabel.getValue();
        if ((dirtyFlags & 272L) != 0 && subtitle != null) ss = subtitle.getValue();
        if ((dirtyFlags & 288L) != 0 && title != null) ts = title.getValue();
        if ((dirtyFlags & 320L) != 0 && leaveLabel != null) ll = leaveLabel.getValue();
        if ((dirtyFlags & 384L) != 0 && shareLabel != null) sl = shareLabel.getValue();

        // A set bit updates its view even if the LiveData is null, in which case the text is set
        // to null.
        if ((dirtyFlags & 257L) != 0) androidx.databinding.adapters.TextViewBindingAdapter.setText(joinButton, st);
        if ((dirtyFlags & 384L) != 0) androidx.databinding.adapters.TextViewBindingAdapter.setText(leaveButton, sl);
        if ((dirtyFlags & 258L) != 0) androidx.databinding.adapters.TextViewBindingAdapter.setText(settingsButton, dt);
        if ((dirtyFlags & 272L) != 0) androidx.databinding.adapters.TextViewBindingAdapter.setText(menuButton, ss);
        if ((dirtyFlags & 288L) != 0) androidx.databinding.adapters.TextViewBindingAdapter.setText(titleText, ts);
        if ((dirtyFlags & 320L) != 0) androidx.databinding.adapters.TextViewBindingAdapter.setText(subscribeButton, ll);
        if ((dirtyFlags & 264L) != 0) androidx.databinding.adapters.TextViewBindingAdapter.setText(shareButton, jl);
        if ((dirtyFlags & 260L) != 0) androidx.databinding.adapters.TextViewBindingAdapter.setText(memberCountText, mc);
    }

    @Override
    public boolean hasPendingBindings() { synchronized (this) { return dirtyFlags != 0; } }

    @Override
    public void invalidateAll() { synchronized (this) { dirtyFlags = 256L; } requestRebind(); }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Only field id 0 counts as a change; any other id or slot returns false and marks
            // nothing.
            case 0: if (fieldId == 0) { synchronized (this) { dirtyFlags |= 1L; } return true; } return false;
            case 1: if (fieldId == 0) { synchronized (this) { dirtyFlags |= 2L; } return true; } return false;
            case 2: if (fieldId == 0) { synchronized (this) { dirtyFlags |= 4L; } return true; } return false;
            case 3: if (fieldId == 0) { synchronized (this) { dirtyFlags |= 8L; } return true; } return false;
            case 4: if (fieldId == 0) { synchronized (this) { dirtyFlags |= 16L; } return true; } return false;
            case 5: if (fieldId == 0) { synchronized (this) { dirtyFlags |= 32L; } return true; } return false;
            case 6: if (fieldId == 0) { synchronized (this) { dirtyFlags |= 64L; } return true; } return false;
            case 7: if (fieldId == 0) { synchronized (this) { dirtyFlags |= 128L; } return true; } return false;
            default: return false;
        }
    }

    /**
     * Slot 0 and bit 1: stored in settingsLabelLiveData, whose value ends up in joinButton.
     */
    @Override public void setTitleLabel(LiveData<String> t) { updateLiveDataRegistration(0, t); settingsLabelLiveData = t; synchronized(this){dirtyFlags|=1L;} notifyPropertyChanged(19); requestRebind(); }
    /**
     * Slot 2 and bit 4: stored in memberCountLiveData and shown in memberCountText.
     */
    @Override public void setSubtitleLabel(LiveData<String> s) { updateLiveDataRegistration(2, s); memberCountLiveData = s; synchronized(this){dirtyFlags|=4L;} notifyPropertyChanged(20); requestRebind(); }
    /**
     * Slot 1 and bit 2: stored in descriptionLiveData and shown in settingsButton.
     */
    @Override public void setLeaveLabel(LiveData<String> l) { updateLiveDataRegistration(1, l); descriptionLiveData = l; synchronized(this){dirtyFlags|=2L;} notifyPropertyChanged(21); requestRebind(); }
    /**
     * Slot 4 and bit 16: stored in subtitleLiveData and shown in menuButton.
     */
    @Override public void setSettingsLabel(LiveData<String> v) { updateLiveDataRegistration(4, v); subtitleLiveData = v; synchronized(this){dirtyFlags|=16L;} notifyPropertyChanged(23); requestRebind(); }
    /**
     * Slot 7 and bit 128: stored in shareLabelLiveData and shown in leaveButton.
     */
    @Override public void setShareLabel(LiveData<String> v) { updateLiveDataRegistration(7, v); shareLabelLiveData = v; synchronized(this){dirtyFlags|=128L;} notifyPropertyChanged(24); requestRebind(); }
    /**
     * Slot 5 and bit 32: stored in titleLiveData and shown in titleText.
     */
    @Override public void setDescription(LiveData<String> v) { updateLiveDataRegistration(5, v); titleLiveData = v; synchronized(this){dirtyFlags|=32L;} notifyPropertyChanged(25); requestRebind(); }
    /**
     * Slot 6 and bit 64: stored in leaveLabelLiveData and shown in subscribeButton.
     */
    @Override public void setMemberCount(LiveData<String> v) { updateLiveDataRegistration(6, v); leaveLabelLiveData = v; synchronized(this){dirtyFlags|=64L;} notifyPropertyChanged(27); requestRebind(); }
    /**
     * Each getter returns the field its own setter writes, so a get after a set gives back the
     * same LiveData.
     */
    @Override public LiveData<String> getJoinLabel() { return joinLabelLiveData; }
    @Override public LiveData<String> getTitleLabel() { return settingsLabelLiveData; }
    @Override public LiveData<String> getSubtitleLabel() { return memberCountLiveData; }
    @Override public LiveData<String> getLeaveLabel() { return descriptionLiveData; }
    @Override public LiveData<String> getSettingsLabel() { return subtitleLiveData; }
    @Override public LiveData<String> getShareLabel() { return shareLabelLiveData; }
    @Override public LiveData<String> getDescription() { return titleLiveData; }
    @Override public LiveData<String> getMemberCount() { return leaveLabelLiveData; }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Dispatches by the same ids each setter passes to notifyPropertyChanged. An unknown id
        // returns false, and a non-null value of another type throws ClassCastException at the
        // cast.
        if (28 == variableId) {
            setJoinLabel((LiveData) variable);
            return true;
        }
        if (19 == variableId) {
            setTitleLabel((LiveData) variable);
            return true;
        }
        if (20 == variableId) {
            setSubtitleLabel((LiveData) variable);
            return true;
        }
        if (21 == variableId) {
            setLeaveLabel((LiveData) variable);
            return true;
        }
        if (23 == variableId) {
            setSettingsLabel((LiveData) variable);
            return true;
        }
        if (24 == variableId) {
            setShareLabel((LiveData) variable);
            return true;
        }
        if (25 == variableId) {
            setDescription((LiveData) variable);
            return true;
        }
        if (27 == variableId) {
            setMemberCount((LiveData) variable);
            return true;
        }
        return false;
    }
}
