/*
 * Wraps the root of activity_web_login together with its WebView and loading overlay. Both views
 * are found once in bind and kept in final non-null fields, so code that reads them needs no null
 * checks.
 */
package com.quaranix.messenger.android.databinding;

import android.view.View;
import android.webkit.WebView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quaranix.reisser.engage.android.R;

/** View binding for activity_web_login: the login WebView and the overlay shown while loading. */
public final class ActivityWebLoginBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final WebView webView;
    @NonNull
    public final View loadingOverlay;

    private ActivityWebLoginBinding(@NonNull View rootView, @NonNull WebView webView, @NonNull View loadingOverlay) {
        this.rootView = rootView;
        this.webView = webView;
        this.loadingOverlay = loadingOverlay;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWebLoginBinding bind(@NonNull View rootView) {
        WebView webView = ViewBindings.findChildViewById(rootView, R.id.webView);
        // The overlay's field name differs from its layout id, webViewOverlay.
        View loadingOverlay = ViewBindings.findChildViewById(rootView, R.id.webViewOverlay);
        // Fails at once with NullPointerException when either view is missing, instead of handing
        // back a binding with a null field.
        if (webView == null || loadingOverlay == null) {
            throw new NullPointerException("Missing required view in activity_web_login");
        }
        return new ActivityWebLoginBinding(rootView, webView, loadingOverlay);
    }
}
