/*
 * Inflates or wraps the view_message layout and keeps direct references to the parts of a chat
 * row. inflate builds through bind, which casts the root and looks each child up once, so later
 * updates need no tree search. The avatar is a nested binding over its own included view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.ui.binding.AvatarBinding;
import app.ui.binding.AvatarViewBinding;

import com.quaranix.reisser.engage.android.R;

/**
 * View binding for view_message, the frame of every chat row: the author's avatar and name, the
 * message content column with its bubble, and the highlight shown over a selected row.
 */
public final class MessageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ConstraintLayout container;
    @NonNull
    public final AvatarBinding avatar;
    @NonNull
    public final TextView authorName;
    @NonNull
    public final LinearLayout messageContent;
    @NonNull
    public final LinearLayout messageBubble;
    @NonNull
    public final View highlight;

    private MessageBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
        // container and getRoot return the same ConstraintLayout.
        this.container = rootView;
        // The avatar gets its own binding over the view with that id, built without a binding
        // component.
        this.avatar = new AvatarViewBinding(null, rootView.findViewById(R.id.avatar));
        this.authorName = rootView.findViewById(R.id.authorName);
        this.messageContent = rootView.findViewById(R.id.messageContent);
        this.messageBubble = rootView.findViewById(R.id.messageBubble);
        this.highlight = rootView.findViewById(R.id.highlight);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached so the parent's layout params apply, then adds the row only when asked
        // and a parent exists.
        View root = inflater.inflate(R.layout.view_message, parent, false);
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        // Both entry points end in bind, so the lookups happen in one place.
        return bind(root);
    }

    @NonNull
    public static MessageBinding bind(@NonNull View view) {
        // The view must be a ConstraintLayout, or the cast throws.
        return new MessageBinding((ConstraintLayout) view);
    }
}
