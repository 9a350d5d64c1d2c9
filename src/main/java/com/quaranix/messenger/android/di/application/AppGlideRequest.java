package com.quaranix.messenger.android.di.application;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/**
 * The app's request builder type, as Glide's annotation processor would generate it: a plain
 * RequestBuilder that AppGlideRequestManager hands out for every load.
 */
public class AppGlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> {

    public AppGlideRequest(Glide glide, RequestManager requestManager, Class<TranscodeType> transcodeClass,
            Context context) {
        super(glide, requestManager, transcodeClass, context);
    }
}
