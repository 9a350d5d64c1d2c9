/*
 * Abstract binding for the timeline post details fragment, whose layout includes a sticky header
 * and a post. bind and inflate resolve R.layout.fragment_timeline_details_post through
 * ViewDataBinding and cast the result to this type. The constructor stores the post binding and
 * stores the header binding under both stickyHeader and newIndicator.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quaranix.reisser.engage.android.R;

public abstract class TimelineDetailsPostBinding
extends ViewDataBinding {
    @NonNull
    public final ViewTimelinePostBinding post;
    @NonNull
    public final TimelineStickyHeaderViewBinding stickyHeader;
    /** The sticky header under the name the details screen reads it by (its "new" indicator). */
    @NonNull
    public final TimelineStickyHeaderViewBinding newIndicator;

    /**
     * Arguments are positional, the header binding first and the post binding second. newIndicator
     * and stickyHeader always hold the same object.
     */
    public TimelineDetailsPostBinding(Object object, View view, int localFieldCount, TimelineStickyHeaderViewBinding timelineStickyHeaderBinding, ViewTimelinePostBinding viewTimelinePostBinding) {
        super(object, view, localFieldCount);
        this.stickyHeader = timelineStickyHeaderBinding;
        this.newIndicator = timelineStickyHeaderBinding;
        this.post = viewTimelinePostBinding;
    }

    @NonNull
    public static TimelineDetailsPostBinding bind(@NonNull View view) {
        androidx.databinding.DataBindingComponent bindingDefault = androidx.databinding.DataBindingUtil.getDefaultComponent();
        // The cast assumes ViewDataBinding returns a subclass of this type for that layout id.
        return (TimelineDetailsPostBinding)ViewDataBinding.bind(null, view, R.layout.fragment_timeline_details_post);
    }

    @NonNull
    public static TimelineDetailsPostBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        androidx.databinding.DataBindingComponent bindingDefault = androidx.databinding.DataBindingUtil.getDefaultComponent();
        // Attachment to viewGroup is decided inside inflateInternal from attachToParent.
        return (TimelineDetailsPostBinding)ViewDataBinding.inflateInternal(layoutInflater, R.layout.fragment_timeline_details_post, viewGroup, attachToParent, null);
    }
}
