/*
 * Glide request manager that makes every request builder an AppGlideRequest and every stored
 * option set an AppGlideOptions. The typed as methods and the load shortcuts all route through as,
 * which the base class calls for bitmaps, drawables, gifs and files.
 */
package app.glide2;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;
import com.quaranix.messenger.android.di.application.AppGlideOptions;
import com.quaranix.messenger.android.di.application.AppGlideRequest;

import java.io.File;

public class AppGlideRequestManager extends RequestManager {

    public AppGlideRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public <ResourceType> RequestBuilder<ResourceType> as(Class<ResourceType> resourceClass) {
        // Builds the subclass for any resource type, which is what keeps the casts in the methods
        // below from failing.
        return new AppGlideRequest<>(glide, this, resourceClass, context);
    }

    @Override
    public RequestBuilder asBitmap() {
        // The cast throws if the superclass returns a builder that as() did not create.
        return (AppGlideRequest) super.asBitmap();
    }

    @Override
    public RequestBuilder asDrawable() {
        return (AppGlideRequest) super.asDrawable();
    }

    @Override
    public RequestBuilder asGif() {
        return (AppGlideRequest) super.asGif();
    }

    @Override
    public RequestBuilder asFile() {
        return (AppGlideRequest) super.asFile();
    }

    @Override
    public RequestBuilder load(Drawable drawable) {
        // Loads go through asDrawable, so Drawable, resource id and String sources all produce
        // drawable requests.
        return (AppGlideRequest) asDrawable().load(drawable);
    }

    @Override
    public RequestBuilder load(Integer resourceId) {
        return (AppGlideRequest) asDrawable().load(resourceId);
    }

    @Override
    public RequestBuilder load(String string) {
        return (AppGlideRequest) asDrawable().load(string);
    }

    @Override
    protected void setRequestOptions(RequestOptions requestOptions) {
        // Options already of the app type are kept, and any other options are applied onto a new
        // AppGlideOptions, so later code can rely on the stored type.
        if (requestOptions instanceof AppGlideOptions) {
            super.setRequestOptions(requestOptions);
        } else {
            super.setRequestOptions(new AppGlideOptions().apply(requestOptions));
        }
    }
}
