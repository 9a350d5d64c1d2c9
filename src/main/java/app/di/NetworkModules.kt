/*
 * Declares the Koin dependency graph for the networking layer and a shared Retrofit setup.
 * adapterModule binds repository and interactor interfaces. networkModule binds the OkHttp
 * clients, their interceptors, web session objects and a set of Moshi JSON adapters, and apiModule
 * binds Moshi and the API interfaces. Most bindings point at a definition value rather than an
 * inline lambda, and Koin runs each single only when it is first looked up. Bindings of one type
 * are told apart only by their named qualifier strings, which consumers must repeat exactly.
 * retrofitBuilder hands out an unbuilt builder whose converter order sends every response body
 * through wrappingConverterFactory before Moshi.
 */
package app.di

import android.webkit.CookieManager
import android.webkit.WebStorage
import app.channel.model.ChannelSharedPrefs
import okhttp3.logging.HttpLoggingInterceptor
import app.network.ApiContextInterceptor
import app.network.AppHeadersInterceptor
import app.network.AuthInterceptor
import app.network.CacheControlInterceptor
import app.network.CookieInterceptor
import app.network.CrashReportingInterceptor
import app.network.CsrfInterceptor
import app.network.ErrorResponseInterceptor
import app.network.HeaderInterceptor
import app.network.HostOverrideInterceptor
import app.network.LoggingBypassInterceptor
import app.network.OfflineCacheInterceptor
import app.network.RequestMetricsInterceptor
import app.network.TokenRefreshInterceptor
import app.repository2.AnalyticsEventRepository
import app.repository2.ApiPrefsBundle
import app.repository2.AttachmentDataSource
import app.repository2.ContentRepository
import app.repository2.FileDetailsRepository
import app.repository2.LikesRepository
import app.repository2.TimeTrackingRepository
import app.repository3.ApiHolder
import app.repository3.ChannelRepository
import app.repository3.CommentableRepository
import app.repository3.CommentsInteractor
import app.repository3.FileUploadRepository
import app.repository3.HomepageRepository
import app.repository3.LinkPreviewInteractor
import app.repository3.MediaRequestFactory
import app.repository3.MyContactSource
import app.repository3.NewsRepository
import app.repository3.OnboardInteractor
import app.repository3.PageRepository
import app.repository3.TimelineInteractor
import app.web.WebSession
import com.quaranix.messenger.android.io.adapter.SocketAdapter
import com.quaranix.messenger.android.io.api.CoyoApiInterface
import com.quaranix.messenger.android.io.api.OnboardApiInterface
import com.quaranix.messenger.android.io.network.TokenAuthenticator
import com.quaranix.messenger.android.io.network.TokenRefresher
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import io.reactivex.Scheduler
import java.lang.reflect.Type
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import org.koin.core.qualifier.named
import org.koin.dsl.module
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Base URL every builder from retrofitBuilder starts with; Retrofit refuses to build without one,
 * and a caller can replace it by calling baseUrl again before build.
 */
private const val DEFAULT_RETROFIT_URL = "https://dev.messenger.example"

/**
 * Each single here is keyed by the interface type in its angle brackets and creates one shared
 * instance per Koin container on first lookup, so every consumer of, say, NewsRepository gets the
 * same object.
 */
val adapterModule = module {
    single<ChannelRepository>(definition = RepositoryProvider)
    single<ApiHolder>(definition = ApiHolderDefinition)
    single<CommentableRepository>(definition = CommentableRepositoryDefinition)
    single<CommentsInteractor>(definition = CommentsInteractorDefinition)
    single<FileUploadRepository>(definition = FileUploadRepositoryDefinition)
    ApiDefinition()
    single<ApiPrefsBundle>(definition = ApiPrefsBundleDefinition)
    single<AttachmentDataSource>(definition = AttachmentDataSourceDefinition)
    single<ContentRepository>(definition = ContentRepositoryDefinition)
    single<HomepageRepository>(definition = HomepageRepositoryDefinition)
    single<LinkPreviewInteractor>(definition = LinkPreviewInteractorDefinition)
    single<FileDetailsRepository>(definition = FileDetailsRepositoryDefinition)
    single<MediaRequestFactory>(definition = MediaRequestFactoryDefinition)
    single<MyContactSource>(definition = MyContactSourceDefinition)
    single<NewsRepository>(definition = NewsRepositoryDefinition)
    single<OnboardInteractor>(definition = OnboardInteractorDefinition)
    single<PageRepository>(definition = PageRepositoryDefinition)
    single<LikesRepository>(definition = LikesRepositoryDefinition)
    single<TimelineInteractor>(definition = TimelineInteractorDefinition)
    single<TimeTrackingRepository>(definition = TimeTrackingRepositoryDefinition)
}

val networkModule = module {
    // 50 MB cache
    single<OkHttpClient>(named("BaseHttpClient"), definition = BaseHttpClientDefinition(52428800L))
    single<OkHttpClient>(named("WebLoginHttpClient"), definition = WebLoginHttpClientDefinition)
    HttpClientDefinition()
    single<OkHttpClient>(named("TokenHttpClient"), definition = TokenHttpClientDefinition)
    single<OkHttpClient>(named("SocketHttpClient"), definition = PollingHttpClientProvider)
    single<AppHeadersInterceptor>(definition = AppHeadersInterceptorDefinition)
    single<ApiContextInterceptor>(definition = ApiContextInterceptorDefinition)
    single<AuthInterceptor>(definition = AuthInterceptorDefinition)
    single<CacheControlInterceptor>(definition = CacheControlInterceptorDefinition)
    ConfigDefinition()
    single<CrashReportingInterceptor>(definition = CrashReportingInterceptorDefinition)
    single<TokenAuthenticator>(definition = TokenAuthenticatorDefinition)
    single<CsrfInterceptor>(definition = CsrfInterceptorDefinition)
    single<HttpLoggingInterceptor>(definition = HttpLoggerDefinition)
    single<ErrorResponseInterceptor>(definition = ErrorResponseInterceptorDefinition)
    single<HostOverrideInterceptor>(definition = HostOverrideInterceptorDefinition)
    single<LoggingBypassInterceptor>(definition = LoggingBypassInterceptorDefinition)
    single<TokenRefresher>(definition = TokenRefresherDefinition)
    single<HttpLoggingInterceptor.Logger>(definition = HttpLoggerSinkDefinition)
    single<OfflineCacheInterceptor>(definition = OfflineCacheInterceptorDefinition)
    single<HeaderInterceptor>(definition = HeaderInterceptorDefinition)
    // The base client's timing log (OkHttpClientDefinition).
    single { RequestMetricsInterceptor() }
    single { TokenRefreshInterceptor() }
    single<WebSession>(definition = WebSessionDefinition)
    single<CookieManager>(definition = CookieManagerDefinition)
    // factory, unlike the singles around it, reruns its definition on every lookup, so each caller
    // gets whatever WebStorageDefinition returns at that moment rather than a cached instance.
    factory<WebStorage>(definition = WebStorageDefinition)
    single<ChannelSharedPrefs>(definition = ChannelSharedPrefsDefinition)
    // The bound type JsonAdapter<*> is the same for every adapter below, so the qualifier string
    // is the only thing separating them; a mismatched name on the consuming side fails at lookup
    // time, not at compile time.
    single<JsonAdapter<*>>(named("JsonAdapterWebSocketResponse"), definition = WebSocketResponseAdapterDefinition)
    single<JsonAdapter<*>>(
        named("JsonAdapterWebSocketMessageCreatedResponse"),
        definition = WebSocketMessageCreatedAdapterDefinition
    )
    single<JsonAdapter<*>>(
        named("JsonAdapterWebSocketChannelStatusUpdatedResponse"),
        definition = WebSocketChannelStatusUpdatedAdapterDefinition
    )
    single<JsonAdapter<*>>(
        named("JsonAdapterWebSocketChannelUpdatedResponse"),
        definition = WebSocketChannelUpdatedAdapterDefinition
    )
    WebSocketLeaveAdapterDefinition()
    PreviewStatusAdapterDefinition()
    single<JsonAdapter<*>>(
        named("JsonAdapterWebSocketCommentCreated"),
        definition = WebSocketCommentCreatedAdapterDefinition
    )
    single<JsonAdapter<*>>(
        named("JsonAdapterWebSocketCommentUpdated"),
        definition = WebSocketCommentUpdatedAdapterDefinition
    )
    single<JsonAdapter<*>>(
        named("JsonAdapterWebSocketCommentReported"),
        definition = WebSocketCommentReportedAdapterDefinition
    )
    single<JsonAdapter<*>>(
        named("JsonAdapterWebSocketCommentDeleted"),
        definition = WebSocketCommentDeletedAdapterDefinition
    )
    single<JsonAdapter<*>>(
        named("JsonAdapterWebSocketNotificationRaised"),
        definition = WebSocketNotificationRaisedAdapterDefinition
    )
    single<JsonAdapter<*>>(named("JsonAdapterFirebasePayload"), definition = FirebasePayloadAdapterDefinition)
    single<JsonAdapter<*>>(named("JsonAdapterErrorResponse"), definition = ErrorResponseAdapterDefinition)
    single<JsonAdapter<*>>(named("JsonAdapterScriptMessage"), definition = ScriptMessageAdapterDefinition)
    single<JsonAdapter<*>>(
        named("JsonAdapterSectionResponseList"),
        definition = SectionResponseListAdapterDefinition
    )
    single<JsonAdapter<*>>(
        named("JsonAdapterWebSocketLikeResponse"),
        definition = WebSocketLikeResponseAdapterDefinition
    )
    single<JsonAdapter<*>>(
        named("JsonAdapterWebSocketCommentLikeResponse"),
        definition = WebSocketCommentLikeResponseAdapterDefinition
    )
    single<JsonAdapter<*>>(
        named("JsonAdapterWebSocketTimelineItemUpdated"),
        definition = WebSocketTimelineItemUpdatedAdapterDefinition
    )
    single<JsonAdapter<*>>(
        named("JsonAdapterWebSocketTimelineItemDeleted"),
        definition = WebSocketTimelineItemDeletedAdapterDefinition
    )
    single<JsonAdapter<*>>(
        named("JsonAdapterWebSocketTimelineItemCreated"),
        definition = WebSocketTimelineItemCreatedAdapterDefinition
    )
    single<JsonAdapter<*>>(
        named("JsonAdapterWebSocketTimelineItemReported"),
        definition = WebSocketTimelineItemReportedAdapterDefinition
    )
    single<JsonAdapter<*>>(
        named("JsonAdapterWebSocketFileLikeResponse"),
        definition = WebSocketFileLikeResponseAdapterDefinition
    )
    single<SocketAdapter>(definition = SocketAdapterDefinition)
}

val apiModule = module {
    // Moshi is a single binding, so every consumer resolving it from this container shares one
    // instance and whatever adapters it was built with.
    single<Moshi>(definition = MoshiDefinition)
    single<CoyoApiInterface>(definition = ApiInterfaceDefinition)
    single<OnboardApiInterface>(definition = OnboardApiDefinition)
}

// Wraps the next response body converter in the chain.
val wrappingConverterFactory: Converter.Factory = object : Converter.Factory() {
    // Always returns a converter and never null, so Retrofit, which takes the first factory that
    // answers, routes every body type this far through the wrapper. Types Retrofit's own built-in
    // converters claim, such as ResponseBody, are handled before any added factory is asked.
    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *> {
        // Passing this as skipPast makes Retrofit search only the factories registered after this
        // one, which in retrofitBuilder is Moshi; if none answers, Retrofit throws
        // IllegalArgumentException when the converter is requested.
        val delegate = retrofit.nextResponseBodyConverter<Any>(this, type, annotations)
        return DelegatingResponseConverter(delegate)
    }
}

/**
 * Returns the builder unbuilt so callers can attach a client or a real base URL before build; the
 * scheduler and Moshi instance are fixed by the arguments.
 */
fun retrofitBuilder(moshi: Moshi, scheduler: Scheduler): Retrofit.Builder =
    Retrofit.Builder()
        .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(scheduler))
        .addConverterFactory(wrappingConverterFactory)
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .validateEagerly(false)
        .baseUrl(DEFAULT_RETROFIT_URL.toHttpUrl())
