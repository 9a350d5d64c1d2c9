/*
 * Holds the views of activity_other_apps. bind casts the given view to the LinearLayout root and
 * finds the toolbar and both frame containers under it by id.
 */
package com.quaranix.messenger.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.quaranix.reisser.engage.android.R;

/**
 * View binding of activity_other_apps: the toolbar over the containers of a screen's fragments.
 */
public final class ActivityOtherAppsBinding implements ViewBinding {
  public final LinearLayout root;
  public final Toolbar toolbar;
  public final FrameLayout container;
  public final FrameLayout fragmentContainer;

  private ActivityOtherAppsBinding(LinearLayout root, Toolbar toolbar, FrameLayout container, FrameLayout fragmentContainer) {
    this.root = root;
    this.toolbar = toolbar;
    this.container = container;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  public View getRoot() {
    return root;
  }

  public static ActivityOtherAppsBinding inflate(LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from its XML attributes; the caller
    // attaches it afterwards.
    return bind(inflater.inflate(R.layout.activity_other_apps, null, false));
  }

  public static ActivityOtherAppsBinding bind(View view) {
    // A view that is not a LinearLayout throws ClassCastException, and a missing id leaves its
    // field null because findViewById returns null.
    return new ActivityOtherAppsBinding((LinearLayout) view, view.findViewById(R.id.toolbar),
        view.findViewById(R.id.container), view.findViewById(R.id.fragmentContainer));
  }
}
