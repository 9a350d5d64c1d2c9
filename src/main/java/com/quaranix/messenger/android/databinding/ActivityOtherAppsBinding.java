package com.quaranix.messenger.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.quaranix.reisser.engage.android.R;

/** View binding for activity_other_apps: a toolbar above the container the screen's fragment goes in. */
public final class ActivityOtherAppsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final FrameLayout container;

    private ActivityOtherAppsBinding(@NonNull LinearLayout rootView, @NonNull MaterialToolbar toolbar, @NonNull FrameLayout container) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.container = container;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityOtherAppsBinding bind(@NonNull View view) {
        MaterialToolbar toolbar = ViewBindings.findChildViewById(view, R.id.toolbar);
        FrameLayout container = ViewBindings.findChildViewById(view, R.id.container);
        if (toolbar == null || container == null) {
            int id = toolbar == null ? R.id.toolbar : R.id.container;
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        return new ActivityOtherAppsBinding((LinearLayout) view, toolbar, container);
    }

    @NonNull
    public static ActivityOtherAppsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.activity_other_apps, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }
}
