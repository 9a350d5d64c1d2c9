/*
 * Abstract base binding for the view_timeline_social_components layout. Its constructor receives
 * seven views from a concrete subclass and keeps the locked item text, the root layout and the
 * subscribe image as non-null fields. inflate and bind create or attach to that layout and cast
 * the result to this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.quaranix.reisser.engage.android.R;

public abstract class ViewTimelineSocialComponentsBinding extends ViewDataBinding {

    @NonNull
    public final TextView lockedItem;

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView subscribeButton;

    /**
     * Stores lockedItem, rootLayout and subscribeButton; the other view arguments are not assigned
     * to fields.
     */
    public ViewTimelineSocialComponentsBinding(Object _bindingComponent, @NonNull View _root, int _localFieldCount, @NonNull TextView commentCount, @NonNull TextView likeCount, @NonNull TextView lockedItem, @NonNull View socialComponentDragHandle, @NonNull View socialComponentTopDivider, @NonNull ConstraintLayout rootLayout, @NonNull ImageView subscribeButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.lockedItem = lockedItem;
        this.rootLayout = rootLayout;
        this.subscribeButton = subscribeButton;
    }

    @NonNull
    public static ViewTimelineSocialComponentsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // the default component is read but not passed on
        androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        // Inflates the social components layout, attaching to root only when attachToRoot is true.
        return (ViewTimelineSocialComponentsBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.view_timeline_social_components, root, attachToRoot, null);
    }

    public static ViewTimelineSocialComponentsBinding bind(@NonNull View view) {
        // the default component is read but not passed on
        androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        // Binds a view already made from that layout, with null as the binding component.
        return (ViewTimelineSocialComponentsBinding) ViewDataBinding.bind(null, view,
                R.layout.view_timeline_social_components);
    }
}
