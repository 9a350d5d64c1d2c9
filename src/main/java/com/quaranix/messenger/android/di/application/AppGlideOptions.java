package com.quaranix.messenger.android.di.application;

import com.bumptech.glide.request.RequestOptions;

/** The request options AppGlideRequestManager keeps (what Glide's generated GlideOptions is). */
public final class AppGlideOptions extends RequestOptions implements Cloneable {
}
