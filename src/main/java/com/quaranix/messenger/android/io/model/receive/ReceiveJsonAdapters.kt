/*
 * Gives Moshi adapters for thirteen response types as top-level functions. Each one is a single
 * lookup on the Moshi instance passed in, so the adapter returned depends on the factories and
 * adapters that instance was built with.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

// The JSON adapters of this package's models, under the names of the adapters that Moshi's code
// generation would write; each one is the adapter that moshi resolves for the class.

fun AppResponseJsonAdapter(moshi: Moshi): JsonAdapter<AppResponse> = moshi.adapter(AppResponse::class.java)

fun AppSettingsResponseJsonAdapter(moshi: Moshi): JsonAdapter<AppSettingsResponse> = moshi.adapter(AppSettingsResponse::class.java)

fun BlogArticleTranslationResponseJsonAdapter(moshi: Moshi): JsonAdapter<BlogArticleTranslationResponse> = moshi.adapter(BlogArticleTranslationResponse::class.java)

fun CategoryJsonAdapter(moshi: Moshi): JsonAdapter<Category> = moshi.adapter(Category::class.java)

fun LikeCountResponseJsonAdapter(moshi: Moshi): JsonAdapter<LikeCountResponse> = moshi.adapter(LikeCountResponse::class.java)

fun NotificationAuthorResponseJsonAdapter(moshi: Moshi): JsonAdapter<NotificationAuthorResponse> = moshi.adapter(NotificationAuthorResponse::class.java)

/**
 * Supplies the s1 to s4 arguments nested in NotificationResponse.
 */
fun NotificationMessageArgumentsResponseJsonAdapter(moshi: Moshi): JsonAdapter<NotificationMessageArgumentsResponse> = moshi.adapter(NotificationMessageArgumentsResponse::class.java)

fun PermissionsResponseJsonAdapter(moshi: Moshi): JsonAdapter<PermissionsResponse> = moshi.adapter(PermissionsResponse::class.java)

/**
 * Its data field is the persistence TimelineData type, so decoding it also needs an adapter for
 * that type from the same Moshi.
 */
fun RelevantShareResponseJsonAdapter(moshi: Moshi): JsonAdapter<RelevantShareResponse> = moshi.adapter(RelevantShareResponse::class.java)

/**
 * SenderItemResponse also nests inside RelevantShareResponse, FileDetailsResponse and
 * LikeItemResponse, so their adapters need one for it as well.
 */
fun SenderItemResponseJsonAdapter(moshi: Moshi): JsonAdapter<SenderItemResponse> = moshi.adapter(SenderItemResponse::class.java)

fun VideoPreviewResponseJsonAdapter(moshi: Moshi): JsonAdapter<VideoPreviewResponse> = moshi.adapter(VideoPreviewResponse::class.java)

fun WikiArticleTranslationResponseJsonAdapter(moshi: Moshi): JsonAdapter<WikiArticleTranslationResponse> = moshi.adapter(WikiArticleTranslationResponse::class.java)

fun WikiArticleWidgetDataResponseJsonAdapter(moshi: Moshi): JsonAdapter<WikiArticleWidgetDataResponse> = moshi.adapter(WikiArticleWidgetDataResponse::class.java)
