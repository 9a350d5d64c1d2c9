/*
 * View binding for a layout whose root is itself a single MaterialTextView, so rootView and
 * textView end up as the same view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import com.quaranix.reisser.engage.android.R;
import com.google.android.material.textview.MaterialTextView;

import java.util.Objects;

public final class MessagingTextMessageBinding implements ViewBinding {
    public final MaterialTextView rootView;
    public final MaterialTextView textView;

    public MessagingTextMessageBinding(MaterialTextView textView, MaterialTextView textView2) {
        this.rootView = textView;
        this.textView = textView2;
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }

    public static MessagingTextMessageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false and adding the view afterwards makes inflate return the
        // layout's own root rather than the parent.
        View root = inflater.inflate(R.layout.messaging_text_message_view, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    public static MessagingTextMessageBinding bind(View rootView) {
        Objects.requireNonNull(rootView, "rootView");
        // The cast fails with a ClassCastException if the root is not a MaterialTextView.
        MaterialTextView textView = (MaterialTextView) rootView;
        return new MessagingTextMessageBinding(textView, textView);
    }
}
