package com.quaranix.messenger.android.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.quaranix.reisser.engage.android.R;

/**
 * View binding of the detail screens' toolbar, found inside the screen's view: its title text,
 * which the screens also use as a back button.
 */
public final class ViewDetailScreenToolbarBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final TextView toolbarTitle;

    private ViewDetailScreenToolbarBinding(@NonNull View rootView, @NonNull TextView toolbarTitle) {
        this.rootView = rootView;
        this.toolbarTitle = toolbarTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewDetailScreenToolbarBinding bind(@NonNull View view) {
        TextView title = view.findViewById(R.id.detail_screen_toolbar_title);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: detail_screen_toolbar_title");
        }
        return new ViewDetailScreenToolbarBinding(view, title);
    }
}
