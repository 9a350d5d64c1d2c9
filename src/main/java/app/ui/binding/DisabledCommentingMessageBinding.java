/*
 * Abstract binding for the message shown when commenting is disabled, made of a ConstraintLayout
 * root and a Material text view. bind and inflate resolve
 * R.layout.view_disabled_commenting_message through ViewDataBinding with a null binding component
 * and cast the result to this type. The constructor stores the root as root and the text view as
 * message.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.quaranix.reisser.engage.android.R;
import com.google.android.material.textview.MaterialTextView;

public abstract class DisabledCommentingMessageBinding
extends ViewDataBinding {
    @NonNull
    public final MaterialTextView message;
    @NonNull
    public final ConstraintLayout root;

    /**
     * Arguments are positional, layout first and text view second. localFieldCount passes straight
     * to ViewDataBinding and is the number of observed fields the subclass tracks.
     */
    public DisabledCommentingMessageBinding(Object object, View view, int localFieldCount, ConstraintLayout constraintLayout, MaterialTextView materialTextView) {
        super(object, view, localFieldCount);
        this.root = constraintLayout;
        this.message = materialTextView;
    }

    @NonNull
    public static DisabledCommentingMessageBinding bind(@NonNull View view) {
        androidx.databinding.DataBindingComponent bindingDefault = androidx.databinding.DataBindingUtil.getDefaultComponent();
        // The cast assumes ViewDataBinding returns a subclass of this type for that layout id.
        return (DisabledCommentingMessageBinding)ViewDataBinding.bind(null, view, R.layout.view_disabled_commenting_message);
    }

    @NonNull
    public static DisabledCommentingMessageBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        androidx.databinding.DataBindingComponent bindingDefault = androidx.databinding.DataBindingUtil.getDefaultComponent();
        // Attachment to viewGroup is decided inside inflateInternal from attachToParent.
        return (DisabledCommentingMessageBinding)ViewDataBinding.inflateInternal(layoutInflater, R.layout.view_disabled_commenting_message, viewGroup, attachToParent, null);
    }
}
