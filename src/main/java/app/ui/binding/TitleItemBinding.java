/*
 * Shows the value of one LiveData, reportedText, in reportedLabel. setReportedText registers the
 * LiveData in observer slot 0 and sets bit 1, and value changes set the same bit through
 * onFieldChange. invalidateAll sets bit 2, and executeBindings updates the label when either bit
 * is set (mask 3).
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.quaranix.reisser.engage.android.R;
import com.google.android.material.textview.MaterialTextView;

public class TitleItemBinding extends ReportedUnderReviewBinding {

    public long dirtyFlags = -1L;

    public TitleItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Maps two views by their binding tags only, since no id map is passed: index 0 is the
        // root layout and index 1 the MaterialTextView.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
    }

    // The views are mapped once and then handed to the superclass.
    private TitleItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] viewBindings) {
        super(bindingComponent, root, 1,
                (ConstraintLayout) viewBindings[0],
                (MaterialTextView) viewBindings[1]);
        ((ConstraintLayout) viewBindings[0]).setTag(null);
        reportedLabel.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) { dirtyFlags = this.dirtyFlags; this.dirtyFlags = 0L; }

        LiveData<String> reportedText = this.mReportedText;
        String rt = null;
        // A null LiveData leaves rt null, so the label's text is set to null rather than kept.
        if ((dirtyFlags & 3L) != 0 && reportedText != null) rt = reportedText.getValue();
        if ((dirtyFlags & 3L) != 0) androidx.databinding.adapters.TextViewBindingAdapter.setText(reportedLabel, rt);
    }

    @Override
    public boolean hasPendingBindings() { synchronized (this) { return dirtyFlags != 0; } }

    @Override
    public void invalidateAll() { synchronized (this) { dirtyFlags = 2L; } requestRebind(); }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any slot other than 0, or any field id other than 0, is ignored and returns false.
        if (localFieldId == 0) { if (fieldId == 0) { synchronized (this) { dirtyFlags |= 1L; } return true; } return false; }
        return false;
    }

    @Override public void setReportedText(LiveData<String> text) { updateLiveDataRegistration(0, text); mReportedText = text; synchronized(this){dirtyFlags|=1L;} notifyPropertyChanged(15); requestRebind(); }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (15 == variableId) {
            setReportedText((LiveData) variable);
            return true;
        }
        return false;
    }
}
