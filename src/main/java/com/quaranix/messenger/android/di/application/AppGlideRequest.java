package com.quaranix.messenger.android.di.application;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/**
 * The request builder every AppGlideRequestManager load starts from (what Glide's generated
 * GlideRequest is).
 */
public class AppGlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    public AppGlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager,
            @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }
}
