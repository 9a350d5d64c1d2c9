/*
 * Abstract binding for the web login activity layout, exposing its WebView and the overlay view
 * above it. Instances come from inflate, which may attach the new tree to root, or from bind on an
 * existing view. Both cast the ViewDataBinding that the library builds for
 * R.layout.activity_web_login.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.databinding.ViewDataBinding;

import com.quaranix.reisser.engage.android.R;

public abstract class WebLoginBinding extends ViewDataBinding {
    public final WebView webView;
    /**
     * This field is typed as a plain View, so any view class in the layout fits it.
     */
    public final View webViewOverlay;

    public WebLoginBinding(Object _bindingComponent, View _root, int _localFieldCount, WebView webView, View webViewOverlay) {
        super(_bindingComponent, _root, _localFieldCount);
        this.webView = webView;
        this.webViewOverlay = webViewOverlay;
    }

    public static WebLoginBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return (WebLoginBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_web_login, root, attachToRoot, null);
    }

    public static WebLoginBinding bind(View view) {
        androidx.databinding.DataBindingComponent defaultComponent = androidx.databinding.DataBindingUtil.getDefaultComponent();
        return (WebLoginBinding) ViewDataBinding.bind(null, view, R.layout.activity_web_login);
    }
}
