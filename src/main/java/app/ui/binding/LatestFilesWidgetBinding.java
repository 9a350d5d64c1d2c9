/*
 * Abstract binding for the latest-files widget item: title and subtitle text views around a
 * recycler that supports an empty state, plus two LiveData<String> variables. Concrete subclasses
 * implement setTitle and setSubtitle. The getters read back mTitle and mSubtitle, which this class
 * only declares, and bind and inflate route through ViewDataBinding for
 * R.layout.adapter_item_widget_latest_files.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.quaranix.messenger.android.views.RecyclerViewSupportingEmptyState;
import com.quaranix.reisser.engage.android.R;
import com.google.android.material.textview.MaterialTextView;

public abstract class LatestFilesWidgetBinding
extends ViewDataBinding {
    /**
     * These fields are public and unset here, so the getters return whatever a subclass last
     * stored, or null.
     */
    public LiveData<String> mSubtitle;
    public LiveData<String> mTitle;
    @NonNull
    public final RecyclerViewSupportingEmptyState recyclerView;
    @NonNull
    public final MaterialTextView subtitleView;
    @NonNull
    public final MaterialTextView titleView;

    /**
     * Arguments are positional: the title view, then the recycler, then the subtitle view.
     */
    public LatestFilesWidgetBinding(Object object, View view, int localFieldCount, MaterialTextView materialTextView, RecyclerViewSupportingEmptyState recyclerViewSupportingEmptyState, MaterialTextView materialTextView2) {
        super(object, view, localFieldCount);
        this.titleView = materialTextView;
        this.recyclerView = recyclerViewSupportingEmptyState;
        this.subtitleView = materialTextView2;
    }

    @NonNull
    public static LatestFilesWidgetBinding bind(@NonNull View view) {
        androidx.databinding.DataBindingComponent bindingDefault = androidx.databinding.DataBindingUtil.getDefaultComponent();
        // The cast assumes ViewDataBinding returns a subclass of this type for that layout id.
        return (LatestFilesWidgetBinding)ViewDataBinding.bind(null, view, R.layout.adapter_item_widget_latest_files);
    }

    @NonNull
    public static LatestFilesWidgetBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        androidx.databinding.DataBindingComponent bindingDefault = androidx.databinding.DataBindingUtil.getDefaultComponent();
        // Attachment to viewGroup is decided inside inflateInternal from attachToParent.
        return (LatestFilesWidgetBinding)ViewDataBinding.inflateInternal(layoutInflater, R.layout.adapter_item_widget_latest_files, viewGroup, attachToParent, null);
    }

    /**
     * Null is allowed, and it leads the subclass to write null text.
     */
    public abstract void setSubtitle(@Nullable LiveData<String> subtitle);

    public abstract void setTitle(@Nullable LiveData<String> title);

  // The variables' current values, so screens can read them back as properties.
  public LiveData<String> getSubtitle() {
    return mSubtitle;
  }

  public LiveData<String> getTitle() {
    return mTitle;
  }
}
