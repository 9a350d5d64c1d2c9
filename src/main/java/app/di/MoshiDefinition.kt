/*
 * Configures the Moshi instance that other definitions obtain with get<Moshi>(), for example to
 * build the comment socket adapters. Moshi consults added adapters and factories in the order they
 * are added, and all of them before its built-in adapters. So the custom type adapters take
 * precedence, and KotlinJsonAdapterFactory, added last, handles any Kotlin class that nothing
 * earlier claimed. The widget factory turns a JSON widget object into one of the WidgetResponse
 * subtypes listed here, chosen by a string label inside the object.
 */
package app.di

import com.quaranix.messenger.android.feature.onboard.weblogin.JavaScriptResponseScriptMessageAdapter
import com.quaranix.messenger.android.feature.onboard.weblogin.JsData
import com.quaranix.messenger.android.io.adapter.AttachmentStorageAdapter
import com.quaranix.messenger.android.io.adapter.NotificationTypeAdapter
import com.quaranix.messenger.android.io.adapter.SocketEventAdapter
import com.quaranix.messenger.android.io.adapter.SocketRouteAdapter
import com.quaranix.messenger.android.io.adapter.StringArrayListAdapter
import com.quaranix.messenger.android.io.adapter.StringHashMapAdapter
import com.quaranix.messenger.android.io.adapter.TargetArrayListAdapter
import com.quaranix.messenger.android.io.adapter.TargetTypeEnumAdapter
import com.quaranix.messenger.android.io.model.receive.BlogArticleWidgetResponse
import com.quaranix.messenger.android.io.model.receive.BookmarkingWidgetResponse
import com.quaranix.messenger.android.io.model.receive.ButtonWidgetResponse
import com.quaranix.messenger.android.io.model.receive.CalloutWidgetResponse
import com.quaranix.messenger.android.io.model.receive.DividerWidgetResponse
import com.quaranix.messenger.android.io.model.receive.DownloadsWidgetResponse
import com.quaranix.messenger.android.io.model.receive.HeadlineWidgetResponse
import com.quaranix.messenger.android.io.model.receive.ImageWidgetResponse
import com.quaranix.messenger.android.io.model.receive.LatestBlogArticlesWidgetResponse
import com.quaranix.messenger.android.io.model.receive.LatestFilesWidgetResponse
import com.quaranix.messenger.android.io.model.receive.LatestWikiArticlesWidgetResponse
import com.quaranix.messenger.android.io.model.receive.MediaWidgetResponse
import com.quaranix.messenger.android.io.model.receive.PollWidgetResponse
import com.quaranix.messenger.android.io.model.receive.RTEWidgetResponse
import com.quaranix.messenger.android.io.model.receive.RecommendedBlogArticlesWidgetResponse
import com.quaranix.messenger.android.io.model.receive.SingleFileWidgetResponse
import com.quaranix.messenger.android.io.model.receive.TeaserWidgetResponse
import com.quaranix.messenger.android.io.model.receive.TextWidgetResponse
import com.quaranix.messenger.android.io.model.receive.UserProfileWidgetResponse
import com.quaranix.messenger.android.io.model.receive.VideoWidgetResponse
import com.quaranix.messenger.android.io.model.receive.WidgetResponse
import com.quaranix.messenger.android.io.model.receive.WikiArticleWidgetResponse
import com.serjltt.moshi.adapters.Wrapped
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import org.koin.core.definition.Definition
import app.subscriptions.EmptyWidgetResponse

internal val moshiDefinition: Definition<Moshi> = {
    Moshi.Builder()
            .add(Wrapped.ADAPTER_FACTORY)
            .add(NotificationTypeAdapter())
            .add(SocketEventAdapter())
            .add(SocketRouteAdapter())
            .add(TargetTypeEnumAdapter())
            .add(TargetArrayListAdapter())
            .add(StringArrayListAdapter())
            .add(StringHashMapAdapter())
            .add(com.serjltt.moshi.adapters.DefaultOnDataMismatchAdapter.newFactory(JsData::class.java, null))
            .add(com.serjltt.moshi.adapters.DefaultOnDataMismatchAdapter.newFactory(com.quaranix.messenger.android.io.model.receive.EventType::class.java, null))
            .add(JavaScriptResponseScriptMessageAdapter())
            .add(AttachmentStorageAdapter())
            .add(
                    PolymorphicJsonAdapterFactory.of(WidgetResponse::class.java, "key")
                            .withSubtype(LatestBlogArticlesWidgetResponse::class.java, "blog")
                            .withSubtype(RecommendedBlogArticlesWidgetResponse::class.java, "suggestedblogarticles")
                            .withSubtype(WikiArticleWidgetResponse::class.java, "wikiarticle")
                            .withSubtype(BlogArticleWidgetResponse::class.java, "blogarticle")
                            .withSubtype(LatestWikiArticlesWidgetResponse::class.java, "wiki")
                            .withSubtype(LatestFilesWidgetResponse::class.java, "latestfiles")
                            .withSubtype(DownloadsWidgetResponse::class.java, "downloads")
                            .withSubtype(HeadlineWidgetResponse::class.java, "headline")
                            .withSubtype(TeaserWidgetResponse::class.java, "teaser")
                            .withSubtype(BookmarkingWidgetResponse::class.java, "bookmarking")
                            .withSubtype(ImageWidgetResponse::class.java, "image")
                            .withSubtype(VideoWidgetResponse::class.java, "video")
                            .withSubtype(TextWidgetResponse::class.java, "text")
                            .withSubtype(DividerWidgetResponse::class.java, "divider")
                            .withSubtype(CalloutWidgetResponse::class.java, "callout")
                            .withSubtype(ButtonWidgetResponse::class.java, "button")
                            .withSubtype(UserProfileWidgetResponse::class.java, "userprofile")
                            .withSubtype(SingleFileWidgetResponse::class.java, "singlefile")
                            .withSubtype(MediaWidgetResponse::class.java, "media")
                            .withSubtype(RTEWidgetResponse::class.java, "rte")
                            .withSubtype(PollWidgetResponse::class.java, "poll")
                            .withDefaultValue(EmptyWidgetResponse)
            )
            .add(KotlinJsonAdapterFactory())
            .build()
}
