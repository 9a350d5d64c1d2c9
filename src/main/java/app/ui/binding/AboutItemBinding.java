/*
 * Inflates or wraps one row of the about screen and keeps its title and value text views as
 * fields, so callers need not look them up again. inflate creates the view without attaching it
 * and then hands it to bind, which looks up both views once and fails at once if either is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.quaranix.reisser.engage.android.R;

/**
 * View binding for about_screen_item_view, a row of the about screen: its title and its value
 * text.
 */
public final class AboutItemBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final TextView aboutScreenItemText;
    @NonNull
    public final TextView aboutScreenItemTextValue;

    private AboutItemBinding(@NonNull View rootView, @NonNull TextView aboutScreenItemText, @NonNull TextView aboutScreenItemTextValue) {
        this.rootView = rootView;
        this.aboutScreenItemText = aboutScreenItemText;
        this.aboutScreenItemTextValue = aboutScreenItemTextValue;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static AboutItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false and adding the view by hand makes the returned view
        // the row itself rather than the parent, which bind needs as its root; the parent is still
        // passed so the row gets its layout params.
        View root = inflater.inflate(R.layout.about_screen_item_view, parent, false);
        // A null parent skips attaching even when attachToParent is true.
        if (attachToParent && parent != null) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AboutItemBinding bind(@NonNull View view) {
        TextView text = view.findViewById(R.id.aboutScreenItemText);
        TextView value = view.findViewById(R.id.aboutScreenItemTextValue);
        // Both views are required, so a layout lacking either id throws here rather than leaving a
        // null in a field declared @NonNull.
        if (text == null || value == null) {
            throw new NullPointerException("Missing required view in about_screen_item_view");
        }
        return new AboutItemBinding(view, text, value);
    }
}
