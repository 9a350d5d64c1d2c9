/*
 * Gives the network definitions the names that NetworkModules looks them up by, as read-only
 * properties with custom getters and no backing field. Each read fetches the target again. Each
 * property's type is inferred from its target, so pointing a name at another definition also
 * changes the type NetworkModules receives. The few targets written as calls run that function
 * again on every read rather than holding one result.
 */
package app.di

// The names NetworkModules registers its definitions by; each is the shared definition that builds
// the value.

internal val ApiHolderDefinition
    get() = ApiClientProvider

internal val CommentableRepositoryDefinition
    get() = ApiServiceDefinition()

internal val CommentsInteractorDefinition
    get() = RepositoryProvider2

internal val FileUploadRepositoryDefinition
    get() = UserApiRepositoryProvider

internal val ApiPrefsBundleDefinition
    get() = OfflineStoreDefinition

internal val AttachmentDataSourceDefinition
    get() = ThreadRepositoryDefinition

internal val ContentRepositoryDefinition
    get() = ApiRepositoryProvider2

internal val HomepageRepositoryDefinition
    get() = ApiRepositoryFactory

internal val LinkPreviewInteractorDefinition
    get() = ApiDataSourceProvider

internal val FileDetailsRepositoryDefinition
    get() = ChannelRepositoryDefinition

/**
 * Like the other call targets, UtilRepositoryDefinition is called again every time this name is
 * read.
 */
internal val MediaRequestFactoryDefinition
    get() = UtilRepositoryDefinition()

internal val MyContactSourceDefinition
    get() = ApiRepositoryProvider3

internal val NewsRepositoryDefinition
    get() = ChatRepositoryDefinition

internal val OnboardInteractorDefinition
    get() = OnboardServiceDefinition

internal val PageRepositoryDefinition
    get() = ApiDataRepositoryDefinition

/**
 * Same target as NewsLikesInteractorDefinition in the news scope's definitions, so both names
 * resolve to syncRepositoryDefinition; changing one leaves the other pointing at the old target.
 */
internal val LikesRepositoryDefinition
    get() = syncRepositoryDefinition

internal val TimelineInteractorDefinition
    get() = ApiRepositoryProvider

internal val TimeTrackingRepositoryDefinition
    get() = DbRepositoryFactory

/**
 * This name and TokenHttpClientDefinition below lead to two different providers,
 * HttpClientProvider and HttpClientProvider2.
 */
internal val WebLoginHttpClientDefinition
    get() = HttpClientProvider

internal val TokenHttpClientDefinition
    get() = HttpClientProvider2

internal val AppHeadersInterceptorDefinition
    get() = ClientTypeHeaderFactory

internal val ApiContextInterceptorDefinition
    get() = ChatServiceDefinition

internal val AuthInterceptorDefinition
    get() = MessageRepositoryDefinition2

internal val CacheControlInterceptorDefinition
    get() = ContextHelperDefinition

internal val CrashReportingInterceptorDefinition
    get() = UrlHandlerProvider

internal val TokenAuthenticatorDefinition
    get() = OnboardNetworkDefinition

internal val CsrfInterceptorDefinition
    get() = OnboardRepositoryDefinition

internal val ErrorResponseInterceptorDefinition
    get() = ErrorResponseFactory

internal val HostOverrideInterceptorDefinition
    get() = serviceWrapperDefinition

internal val LoggingBypassInterceptorDefinition
    get() = HttpClientDefinition2

internal val TokenRefresherDefinition
    get() = NetworkServiceProvider

internal val OfflineCacheInterceptorDefinition
    get() = ContextWrapperDefinition

internal val CookieManagerDefinition
    get() = CookieManagerProvider

internal val WebStorageDefinition
    get() = WebStorageProvider

internal val ChannelSharedPrefsDefinition
    get() = ReceiverRepositoryProvider

internal val WebSocketResponseAdapterDefinition
    get() = WebSocketResponseAdapterProvider

internal val WebSocketChannelStatusUpdatedAdapterDefinition
    get() = WebSocketChannelStatusAdapterDefinition

internal val WebSocketCommentCreatedAdapterDefinition
    get() = commentCreatedAdapterDefinition

internal val WebSocketCommentUpdatedAdapterDefinition
    get() = commentUpdatedAdapterDefinition

internal val WebSocketCommentReportedAdapterDefinition
    get() = ReportedAdapterDefinition

internal val WebSocketCommentDeletedAdapterDefinition
    get() = DeletedAdapterDefinition

internal val WebSocketNotificationRaisedAdapterDefinition
    get() = WebSocketNotificationAdapterDefinition

internal val SectionResponseListAdapterDefinition
    get() = SectionResponseListAdapterProvider

internal val WebSocketLikeResponseAdapterDefinition
    get() = LikeResponseAdapterProvider

/**
 * This name and the next one call their target function on every read. The neighbouring adapter
 * names only name their target.
 */
internal val WebSocketCommentLikeResponseAdapterDefinition
    get() = LikeResponseAdapterDefinition()

internal val WebSocketTimelineItemUpdatedAdapterDefinition
    get() = TimelineLikeAdapterDefinition()

internal val WebSocketTimelineItemDeletedAdapterDefinition
    get() = ItemDeletedAdapterFactory

internal val WebSocketTimelineItemCreatedAdapterDefinition
    get() = ItemCreatedAdapterFactory

internal val WebSocketTimelineItemReportedAdapterDefinition
    get() = ItemReportedAdapterProvider

/**
 * Paired with WebSocketLikeResponseAdapterDefinition above, but it goes through a separate
 * provider, LikeResponseAdapterProvider2.
 */
internal val WebSocketFileLikeResponseAdapterDefinition
    get() = LikeResponseAdapterProvider2

internal val SocketAdapterDefinition
    get() = SocketAdapterProvider

/**
 * Only the case differs between this name and its target moshiDefinition; they are two distinct
 * declarations.
 */
internal val MoshiDefinition
    get() = moshiDefinition

/**
 * A function rather than a property because the target needs the cache size; cacheSize is passed
 * through unchanged, and each call runs OkHttpClientDefinition with that size.
 */
internal fun BaseHttpClientDefinition(cacheSize: Long) = OkHttpClientDefinition(cacheSize)
