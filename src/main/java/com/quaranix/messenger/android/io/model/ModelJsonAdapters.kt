package com.quaranix.messenger.android.io.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

// The JSON adapters of this package's models, under the names of the adapters that Moshi's code
// generation would write; each one is the adapter that moshi resolves for the class.

fun LinkPreviewResponseJsonAdapter(moshi: Moshi): JsonAdapter<LinkPreviewResponse> = moshi.adapter(LinkPreviewResponse::class.java)
