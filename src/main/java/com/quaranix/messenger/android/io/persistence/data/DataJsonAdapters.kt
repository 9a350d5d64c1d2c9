/*
 * Gives each model class of this package a top-level factory that asks the passed Moshi instance
 * for that class's adapter. No reading or writing logic lives here, so the JSON shape depends
 * entirely on the adapters and factories that instance holds. Moshi caches the adapters it
 * resolves, so calling a factory again with the same instance rebuilds nothing. When the instance
 * can find no adapter for a class, moshi.adapter throws IllegalArgumentException rather than
 * returning null.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

// The JSON adapters of this package's models, under the names of the adapters that Moshi's code
// generation would write; each one is the adapter that moshi resolves for the class.

fun AttachmentJsonAdapter(moshi: Moshi): JsonAdapter<Attachment> = moshi.adapter(Attachment::class.java)

/**
 * FileDetails, like every class here, is looked up by its raw Class, so no generic type arguments
 * take part in the lookup.
 */
fun FileDetailsJsonAdapter(moshi: Moshi): JsonAdapter<FileDetails> = moshi.adapter(FileDetails::class.java)

/**
 * Both NewsOriginalAuthor properties default to null, so an object that lacks id or displayName
 * decodes with null in that slot.
 */
fun NewsOriginalAuthorJsonAdapter(moshi: Moshi): JsonAdapter<NewsOriginalAuthor> = moshi.adapter(NewsOriginalAuthor::class.java)

/**
 * TimelineData.articleData is a getter with no backing field or constructor parameter, so it never
 * becomes a JSON key; only the constructor's properties are read and written.
 */
fun TimelineDataJsonAdapter(moshi: Moshi): JsonAdapter<TimelineData> = moshi.adapter(TimelineData::class.java)

/**
 * The underscore joins the outer WidgetSettings name to the nested class name, so the function for
 * each nested settings class gets a distinct name.
 */
fun WidgetSettings_BlogArticleWidgetSettingsJsonAdapter(moshi: Moshi): JsonAdapter<WidgetSettings.BlogArticleWidgetSettings> = moshi.adapter(WidgetSettings.BlogArticleWidgetSettings::class.java)

fun WidgetSettings_BookmarkingWidgetSettingsJsonAdapter(moshi: Moshi): JsonAdapter<WidgetSettings.BookmarkingWidgetSettings> = moshi.adapter(WidgetSettings.BookmarkingWidgetSettings::class.java)

fun WidgetSettings_ButtonWidgetSettingsJsonAdapter(moshi: Moshi): JsonAdapter<WidgetSettings.ButtonWidgetSettings> = moshi.adapter(WidgetSettings.ButtonWidgetSettings::class.java)

fun WidgetSettings_CalloutWidgetSettingsJsonAdapter(moshi: Moshi): JsonAdapter<WidgetSettings.CalloutWidgetSettings> = moshi.adapter(WidgetSettings.CalloutWidgetSettings::class.java)

fun WidgetSettings_DividerWidgetSettingsJsonAdapter(moshi: Moshi): JsonAdapter<WidgetSettings.DividerWidgetSettings> = moshi.adapter(WidgetSettings.DividerWidgetSettings::class.java)

fun WidgetSettings_DownloadsWidgetSettingsJsonAdapter(moshi: Moshi): JsonAdapter<WidgetSettings.DownloadsWidgetSettings> = moshi.adapter(WidgetSettings.DownloadsWidgetSettings::class.java)

fun WidgetSettings_HeadlineWidgetSettingsJsonAdapter(moshi: Moshi): JsonAdapter<WidgetSettings.HeadlineWidgetSettings> = moshi.adapter(WidgetSettings.HeadlineWidgetSettings::class.java)

fun WidgetSettings_ImageWidgetSettingsJsonAdapter(moshi: Moshi): JsonAdapter<WidgetSettings.ImageWidgetSettings> = moshi.adapter(WidgetSettings.ImageWidgetSettings::class.java)

fun WidgetSettings_LatestBlogArticleWidgetSettingsJsonAdapter(moshi: Moshi): JsonAdapter<WidgetSettings.LatestBlogArticleWidgetSettings> = moshi.adapter(WidgetSettings.LatestBlogArticleWidgetSettings::class.java)

fun WidgetSettings_LatestFilesWidgetSettingsJsonAdapter(moshi: Moshi): JsonAdapter<WidgetSettings.LatestFilesWidgetSettings> = moshi.adapter(WidgetSettings.LatestFilesWidgetSettings::class.java)

fun WidgetSettings_LatestWikiArticlesWidgetSettingsJsonAdapter(moshi: Moshi): JsonAdapter<WidgetSettings.LatestWikiArticlesWidgetSettings> = moshi.adapter(WidgetSettings.LatestWikiArticlesWidgetSettings::class.java)

fun WidgetSettings_MediaWidgetSettingsJsonAdapter(moshi: Moshi): JsonAdapter<WidgetSettings.MediaWidgetSettings> = moshi.adapter(WidgetSettings.MediaWidgetSettings::class.java)

fun WidgetSettings_PollWidgetSettingsJsonAdapter(moshi: Moshi): JsonAdapter<WidgetSettings.PollWidgetSettings> = moshi.adapter(WidgetSettings.PollWidgetSettings::class.java)

fun WidgetSettings_RTEWidgetSettingsJsonAdapter(moshi: Moshi): JsonAdapter<WidgetSettings.RTEWidgetSettings> = moshi.adapter(WidgetSettings.RTEWidgetSettings::class.java)

fun WidgetSettings_RecommendedArticleWidgetSettingsJsonAdapter(moshi: Moshi): JsonAdapter<WidgetSettings.RecommendedArticleWidgetSettings> = moshi.adapter(WidgetSettings.RecommendedArticleWidgetSettings::class.java)

fun WidgetSettings_SingleFileWidgetSettingsJsonAdapter(moshi: Moshi): JsonAdapter<WidgetSettings.SingleFileWidgetSettings> = moshi.adapter(WidgetSettings.SingleFileWidgetSettings::class.java)

fun WidgetSettings_TeaserWidgetSettingsJsonAdapter(moshi: Moshi): JsonAdapter<WidgetSettings.TeaserWidgetSettings> = moshi.adapter(WidgetSettings.TeaserWidgetSettings::class.java)

fun WidgetSettings_TextWidgetSettingsJsonAdapter(moshi: Moshi): JsonAdapter<WidgetSettings.TextWidgetSettings> = moshi.adapter(WidgetSettings.TextWidgetSettings::class.java)

/**
 * A returned JsonAdapter can be reused for any number of reads and writes, so callers that need it
 * often can keep it rather than calling the factory each time.
 */
fun WidgetSettings_UserProfileWidgetSettingsJsonAdapter(moshi: Moshi): JsonAdapter<WidgetSettings.UserProfileWidgetSettings> = moshi.adapter(WidgetSettings.UserProfileWidgetSettings::class.java)
