package app.glide2;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.quaranix.messenger.android.di.application.AppGlideOptions;
import com.quaranix.messenger.android.di.application.AppGlideRequest;

import gif.c_2;
import i6.h_2;
import i6.m_2;

import java.io.File;

import l6.g_2;

/**
 * Request manager whose builders are all AppGlideRequest instances, so the app's own request and
 * option types are used throughout.
 */
public class AppGlideRequestManager extends RequestManager {

    public AppGlideRequestManager(Glide glide, h_2 lifecycle, m_2 treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public <ResourceType> RequestBuilder<ResourceType> d(Class<ResourceType> resourceClass) {
        return new AppGlideRequest<>(e, this, resourceClass, v);
    }

    @Override
    public RequestBuilder f() {
        // The cast throws if the superclass returns a builder that d() did not create.
        return (AppGlideRequest) super.f();
    }

    @Override
    public RequestBuilder j() {
        return (AppGlideRequest) super.j();
    }

    @Override
    public RequestBuilder o() {
        return (AppGlideRequest) d(c_2.class).L_2(F);
    }

    @Override
    public RequestBuilder q() {
        return (AppGlideRequest) d(File.class).L_2(G);
    }

    @Override
    public RequestBuilder r(Drawable drawable) {
        // Drawable, resource and string loads all start from j(), so they share its builder
        // settings.
        return (AppGlideRequest) j().S(drawable);
    }

    @Override
    public RequestBuilder s(Integer resourceId) {
        return (AppGlideRequest) j().U(resourceId);
    }

    @Override
    public RequestBuilder t(String string) {
        return (AppGlideRequest) j().W(string);
    }

    @Override
    public void v(g_2 requestOptions) {
        // Only AppGlideOptions reach the superclass; any other options are first copied into a new
        // AppGlideOptions.
        if (requestOptions instanceof AppGlideOptions) {
            super.v(requestOptions);
        } else {
            super.v(new AppGlideOptions().L(requestOptions));
        }
    }
}
