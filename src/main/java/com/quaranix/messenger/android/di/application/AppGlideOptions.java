package com.quaranix.messenger.android.di.application;

import com.bumptech.glide.request.RequestOptions;

/**
 * The app's request options type, as Glide's annotation processor would generate it:
 * AppGlideRequestManager keeps only options of this type.
 */
public final class AppGlideOptions extends RequestOptions {
}
