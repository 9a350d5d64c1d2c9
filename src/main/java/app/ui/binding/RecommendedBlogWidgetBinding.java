/*
 * Shows the text of two LiveData, title and subtitle, in titleView and subtitleView. Each setter
 * registers its LiveData in its own observer slot, stores it and marks a dirty bit; a value change
 * marks the same bit through onFieldChange. executeBindings takes and clears the bits under the
 * lock and updates only the views whose bit, or the invalidate-all bit 4, is set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.quaranix.reisser.engage.android.R;
import com.google.android.material.textview.MaterialTextView;

public class RecommendedBlogWidgetBinding extends RecommendedBlogArticleBinding {

    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.recommendedBlogWidgetRecyclerView, 3);
    }

    public long dirtyFlags = -1L;

    public RecommendedBlogWidgetBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Finds four views: the RecyclerView by id through viewIdMap at index 3, and indices 0 to
        // 2 through their binding tags.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewIdMap));
    }

    // The views are mapped once and then handed to the superclass.
    private RecommendedBlogWidgetBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] viewBindings) {
        super(bindingComponent, root, 2,
                (MaterialTextView) viewBindings[2],
                (RecyclerView) viewBindings[3],
                (MaterialTextView) viewBindings[1]);
        ((ConstraintLayout) viewBindings[0]).setTag(null);
        // Clears the tags read during mapping, then registers this binding on root so it can be
        // looked up from the view.
        titleView.setTag(null);
        subtitleView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) { dirtyFlags = this.dirtyFlags; this.dirtyFlags = 0L; }

        LiveData<String> title = this.title;
        LiveData<String> subtitle = this.subtitle;
        String t = null;
        String s = null;

        // Masks 5 and 6 each combine one LiveData bit with the invalidate-all bit 4. For example,
        // a subtitle change sets bit 2, so 2 & 5 is 0 and only subtitleView is updated.
        if ((dirtyFlags & 5L) != 0 && title != null) t = title.getValue();
        if ((dirtyFlags & 6L) != 0 && subtitle != null) s = subtitle.getValue();

        if ((dirtyFlags & 5L) != 0) androidx.databinding.adapters.TextViewBindingAdapter.setText(titleView, t);
        if ((dirtyFlags & 6L) != 0) androidx.databinding.adapters.TextViewBindingAdapter.setText(subtitleView, s);
    }

    @Override
    public boolean hasPendingBindings() { synchronized (this) { return dirtyFlags != 0; } }

    @Override
    public void invalidateAll() { synchronized (this) { dirtyFlags = 4L; } requestRebind(); }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0: if (fieldId == 0) { synchronized (this) { dirtyFlags |= 1L; } return true; } return false;
            case 1: if (fieldId == 0) { synchronized (this) { dirtyFlags |= 2L; } return true; } return false;
            default: return false;
        }
    }

    @Override public void setTitle(LiveData<String> title) { updateLiveDataRegistration(0, title); this.title = title; synchronized(this){dirtyFlags|=1L;} notifyPropertyChanged(7); requestRebind(); }
    @Override public void setSubtitle(LiveData<String> subtitle) { updateLiveDataRegistration(1, subtitle); this.subtitle = subtitle; synchronized(this){dirtyFlags|=2L;} notifyPropertyChanged(33); requestRebind(); }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (7 == variableId) {
            setTitle((LiveData) variable);
            return true;
        }
        if (33 == variableId) {
            setSubtitle((LiveData) variable);
            return true;
        }
        return false;
    }
}
