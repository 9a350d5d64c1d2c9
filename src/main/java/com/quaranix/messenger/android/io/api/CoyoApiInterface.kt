/*
 * Declares the HTTP endpoints the app calls on its server as a Retrofit interface, whose
 * implementation Retrofit generates at runtime from the annotations. Each method maps to one
 * request. The annotation gives the verb and path, @Path fills segments, @Query appends parameters
 * (null ones are dropped and lists repeat the key per element), and @Body is serialized by the
 * configured converter. The return type sets how a caller runs the request: suspend functions give
 * a Response inside a coroutine, RxJava types emit one Response per subscription, and Call is run
 * with execute or enqueue. Methods share no state and need no call order, and several endpoints
 * appear twice with different return types for coroutine and RxJava callers.
 */
package com.quaranix.messenger.android.io.api

import com.quaranix.messenger.android.io.model.LinkPreviewResponse
import com.quaranix.messenger.android.io.model.LinkPreviewsPostRequest
import com.quaranix.messenger.android.io.model.receive.AppResponse
import com.quaranix.messenger.android.io.model.receive.AttachmentResponse
import com.quaranix.messenger.android.io.model.receive.AvatarCoverUploadResponse
import com.quaranix.messenger.android.io.model.receive.BlogItemDetailResponse
import com.quaranix.messenger.android.io.model.receive.BlogItemResponse
import com.quaranix.messenger.android.io.model.receive.CapabilitiesResponse
import com.quaranix.messenger.android.io.model.receive.ChannelResponse
import com.quaranix.messenger.android.io.model.receive.CommentResponse
import com.quaranix.messenger.android.io.model.receive.CommunityItemResponse
import com.quaranix.messenger.android.io.model.receive.CommunityMembersResponse
import com.quaranix.messenger.android.io.model.receive.CommunityMembershipResponse
import com.quaranix.messenger.android.io.model.receive.ContactResponse
import com.quaranix.messenger.android.io.model.receive.ContentResponse
import com.quaranix.messenger.android.io.model.receive.DownloadWidgetDataResponse
import com.quaranix.messenger.android.io.model.receive.ExternalFileMetaDataResponse
import com.quaranix.messenger.android.io.model.receive.FeaturesResponse
import com.quaranix.messenger.android.io.model.receive.FileDetailsResponse
import com.quaranix.messenger.android.io.model.receive.GlobalSearchGroupedResultResponse
import com.quaranix.messenger.android.io.model.receive.HeroTeaserResponse
import com.quaranix.messenger.android.io.model.receive.JwtResponse
import com.quaranix.messenger.android.io.model.receive.LandingPage
import com.quaranix.messenger.android.io.model.receive.LanguagesResponse
import com.quaranix.messenger.android.io.model.receive.LatestBlogArticleResponse
import com.quaranix.messenger.android.io.model.receive.LatestFilesResponse
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.model.receive.LikeItemResponse
import com.quaranix.messenger.android.io.model.receive.MaintenanceResponse
import com.quaranix.messenger.android.io.model.receive.MessageResponse
import com.quaranix.messenger.android.io.model.receive.NewTimelineItemsResponse
import com.quaranix.messenger.android.io.model.receive.NotificationResponse
import com.quaranix.messenger.android.io.model.receive.NotificationStatusResponse
import com.quaranix.messenger.android.io.model.receive.PageItemResponse
import com.quaranix.messenger.android.io.model.receive.PollVotesCountResponse
import com.quaranix.messenger.android.io.model.receive.PollVotesSelectedAnswersResponse
import com.quaranix.messenger.android.io.model.receive.PreviewStatusResponse
import com.quaranix.messenger.android.io.model.receive.RecommendedBlogArticleContentResponse
import com.quaranix.messenger.android.io.model.receive.SearchFilterResponse
import com.quaranix.messenger.android.io.model.receive.SearchResultEntityResponse
import com.quaranix.messenger.android.io.model.receive.SectionResponse
import com.quaranix.messenger.android.io.model.receive.SenderItemResponse
import com.quaranix.messenger.android.io.model.receive.SendersResponse
import com.quaranix.messenger.android.io.model.receive.SettingsResponse
import com.quaranix.messenger.android.io.model.receive.SubscriptionsResponse
import com.quaranix.messenger.android.io.model.receive.TermsResponse
import com.quaranix.messenger.android.io.model.receive.TimelineItemResponse
import com.quaranix.messenger.android.io.model.receive.TranslationResponse
import com.quaranix.messenger.android.io.model.receive.UploadResponse
import com.quaranix.messenger.android.io.model.receive.WidgetLayoutResponse
import com.quaranix.messenger.android.io.model.receive.WikiArticleResponse
import com.quaranix.messenger.android.io.model.receive.WikiArticleWidgetDataResponse
import com.quaranix.messenger.android.io.model.send.AnalyticsSendRequest
import com.quaranix.messenger.android.io.model.send.CreateChannelRequest
import com.quaranix.messenger.android.io.model.send.CreateTimelinePostRequest
import com.quaranix.messenger.android.io.model.send.LatestBlogArticleListRequest
import com.quaranix.messenger.android.io.model.send.NotificationClickedRequest
import com.quaranix.messenger.android.io.model.send.PollVotesSelectedAnswerRequest
import com.quaranix.messenger.android.io.model.send.PostCommentRequest
import com.quaranix.messenger.android.io.model.send.RegisterDeviceRequest
import com.quaranix.messenger.android.io.model.send.ReportItemRequest
import com.quaranix.messenger.android.io.model.send.SendMessageRequest
import com.quaranix.messenger.android.io.model.send.TimeTrackingRequest
import com.quaranix.messenger.android.io.model.send.UpdateChannelRequest
import com.quaranix.messenger.android.io.model.send.UpdateUserRoleRequest
import com.quaranix.messenger.android.io.model.send.UserLanguageRequest
import com.quaranix.messenger.android.io.persistence.data.Subscription
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Path
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Paths that start with a slash resolve from the host root and replace any path part of the
 * Retrofit base URL. The two paths without a leading slash (custom translations and hero teaser)
 * are appended to the base URL's path instead, so a base URL with a path affects them differently
 * from all the others.
 */
interface CoyoApiInterface {

    /**
     * Returns the raw Response, so callers check isSuccessful or the code themselves. A non-2xx
     * status is delivered as a Response rather than thrown; only network or parsing failures
     * surface as exceptions.
     */
    @GET("/web/settings")
    suspend fun settings(): Response<SettingsResponse>

    /**
     * A Retrofit Observable is cold: each subscription sends a fresh request and emits one
     * Response before completing, so polling means subscribing again.
     */
    @GET("/web/maintenance/public")
    fun maintenanceStatus(): Observable<Response<MaintenanceResponse>>

    /**
     * Response<Void> carries no body, so the outcome is read only from the status code.
     */
    @DELETE("/api/oauth/revoke_token")
    fun tokenLogout(): Single<Response<Void>>

    /**
     * Ends the session on the web logout path, while tokenLogout sends a DELETE to the OAuth
     * revoke path; neither method triggers the other.
     */
    @POST("/web/auth/logout")
    fun webLogout(): Single<Response<Void>>

    @GET("/web/terms/suitable")
    fun terms(): Single<Response<TermsResponse>>

    @GET
    fun getTranslations(@Url url: String): Observable<Response<List<TranslationResponse>>>

    /**
     * Use-Cache: true is a static header added to every request from this method. The interface
     * does no caching itself, so any effect comes from how the HTTP client treats that header.
     */
    @GET("/web/languages")
    @Headers("Use-Cache: true")
    suspend fun getActiveLanguages(): Response<List<LanguagesResponse>>

    /**
     * Both language and fallbackLanguage are required and always sent, and the reply is parsed as
     * a flat string-to-string map. Because this path has no leading slash, it resolves under the
     * base URL's path.
     */
    @GET("web/i18n/bundles/MOBILE-TRANSLATIONS-ADAPTER/messages")
    @Headers("Use-Cache: true")
    suspend fun getCustomTranslations(
        @Query("language") language: String,
        @Query("fallbackLanguage") fallbackLanguage: String
    ): Response<Map<String, String>>

    @GET("/web/users/me")
    suspend fun me(): Response<ContactResponse>

    @GET("/web/capabilities")
    suspend fun capabilities(): Response<CapabilitiesResponse>

    /**
     * Same endpoint as registerDevice. This suspend form is for coroutines, and the other returns
     * a Single for RxJava chains.
     */
    @POST("/web/users/{userId}/pushappinstallations")
    suspend fun registerDeviceAsync(
        @Path("userId") userId: String,
        @Body request: RegisterDeviceRequest
    ): Response<Void>

    @POST("/web/users/{userId}/pushappinstallations")
    fun registerDevice(
        @Path("userId") userId: String,
        @Body request: RegisterDeviceRequest
    ): Single<Response<Void>>

    /**
     * Same GET as me, exposed as a Single that sends the request on subscription and emits one
     * Response.
     */
    @GET("/web/users/me")
    fun myContact(): Single<Response<ContactResponse>>

    @GET("/web/users/{userId}")
    suspend fun getContact(@Path("userId") userId: String): Response<ContactResponse>

    /**
     * Every parameter defaults to null, so a bare call sends no query string at all. For example,
     * getContacts(page = 2) sends only _page=2. minUpdatedId and maxUpdatedId are passed through
     * only when given.
     */
    @GET("/web/users")
    suspend fun getContacts(
        @Query("_page") page: Int? = null,
        @Query("_pageSize") pageSize: Int? = null,
        @Query("_orderBy") orderBy: String? = null,
        @Query("includeInactiveUsers") includeInactiveUsers: Boolean? = null,
        @Query("minUpdatedId") minUpdatedId: Long? = null,
        @Query("maxUpdatedId") maxUpdatedId: Long? = null,
    ): Response<ContentResponse<ContactResponse>>

    /**
     * Both arguments are nullable but have no defaults, so callers pass them explicitly. Passing
     * null for either leaves that key out of the query.
     */
    @GET("/web/users")
    fun searchContacts(
        @Query("term") searchTerm: String?,
        @Query("_page") page: Int?
    ): Observable<Response<ContentResponse<ContactResponse>>>

    @GET("/web/magic-link")
    suspend fun getMagicLinkToken(): Response<JwtResponse>


    /**
     * Declared as Response<Any>, so no model type is bound to the reply body.
     */
    @POST("/api/reports")
    suspend fun reportItem(@Body request: ReportItemRequest): Response<Any>

    @GET("/web/authorization/token")
    suspend fun getJWTToken(): Response<JwtResponse>

    @GET("/web/message-channels/{channelId}")
    fun getChannel(@Path("channelId") id: String): Single<Response<ChannelResponse>>

    /**
     * RxJava overload of getChannels. Here orderBy is the fourth parameter, while the suspend
     * overload below puts it third and includeInactiveChannels fourth, so positional arguments
     * land differently between the two; named arguments keep them apart.
     */
    @GET("/web/message-channels")
    fun getChannels(
        @Query("_page") page: Int? = null,
        @Query("_pageSize") pageSize: Int? = null,
        @Query("includeInactiveChannels") includeInactiveChannels: Boolean? = null,
        @Query("_orderBy") orderBy: String? = null
    ): Single<Response<ContentResponse<ChannelResponse>>>

    /**
     * Same GET as getChannel, as a suspend call that returns the Response directly.
     */
    @GET("/web/message-channels/{channelId}")
    suspend fun getChannelDeferred(@Path("channelId") id: String): Response<ChannelResponse>

    @GET("/web/message-channels")
    suspend fun getChannels(
        @Query("_page") page: Int? = null,
        @Query("_pageSize") pageSize: Int? = null,
        @Query("_orderBy") orderBy: String? = null,
        @Query("includeInactiveChannels") includeInactiveChannels: Boolean? = null,
        @Query("minUpdatedId") minUpdatedId: Long? = null,
        @Query("maxUpdatedId") maxUpdatedId: Long? = null
    ): Response<ContentResponse<ChannelResponse>>

    /**
     * The body stays a raw ResponseBody, so the attachment bytes are not parsed. The caller has to
     * read or close that stream to release the connection.
     */
    @GET("/web/message-channels/{channelId}/attachments/{attachmentId}")
    fun getAttachmentData(
        @Path("channelId") channelId: String, @Path("attachmentId") attachmentId: String
    ): Single<Response<ResponseBody>>

    @GET("/web/message-channels/{channelId}/attachments/{attachmentId}/preview-status")
    fun getAttachmentPreviewStatus(
        @Path("channelId") channelId: String, @Path("attachmentId") attachmentId: String
    ): Single<Response<PreviewStatusResponse>>

    /**
     * The sort order is fixed in the path's own query string, and Retrofit appends _page after it.
     * For example, page 3 gives ?_orderBy=created,DESC&_page=3, while a null page leaves only the
     * fixed order.
     */
    @GET("/web/message-channels/{channelId}/attachments?_orderBy=created,DESC")
    suspend fun getAttachments(
        @Path("channelId") channelId: String, @Query("_page") page: Int?
    ): Response<ContentResponse<AttachmentResponse>>

    /**
     * The channel id is the only required part; each nullable parameter is sent only when
     * non-null. For example, getMessages(id, searchTerm = "x") adds just searchTerm to the query.
     */
    @GET("/web/message-channels/{channelId}/messages")
    suspend fun getMessages(
        @Path("channelId") channelId: String,
        @Query("_page") page: Int? = null,
        @Query("_pageSize") pageSize: Int? = null,
        @Query("_orderBy") orderBy: String? = null,
        @Query("searchTerm") searchTerm: String? = null,
        @Query("minUpdatedId") minUpdatedId: Long? = null,
        @Query("maxUpdatedId") maxUpdatedId: Long? = null
    ): Response<ContentResponse<MessageResponse>>

    /**
     * Differs from getMessages in its /sync path and in taking a single updatedId instead of a
     * min/max pair. It returns a Single for RxJava callers.
     */
    @GET("/web/message-channels/{channelId}/messages/sync")
    fun getMessagesSync(
        @Path("channelId") channelId: String,
        @Query("_page") page: Int? = null,
        @Query("_pageSize") pageSize: Int? = null,
        @Query("_orderBy") orderBy: String? = null,
        @Query("updatedId") updatedId: Long? = null
    ): Single<Response<ContentResponse<MessageResponse>>>

    /**
     * Sends one message serialized from SendMessageRequest and returns the MessageResponse the
     * server sends back for it.
     */
    @POST("/web/message-channels/{channelId}/messages")
    suspend fun postSingleMessage(
        @Path("channelId") channelId: String,
        @Body sendMessageRequest: SendMessageRequest
    ): Response<MessageResponse>

    /**
     * Both ids go into the path, and the POST carries no body.
     */
    @POST("/web/users/{userId}/message-channels/{channelId}/read")
    fun markChannelRead(
        @Path("userId") userId: String, @Path("channelId") channelId: String
    ): Single<Response<Void>>

    /**
     * The PUT targets a member path, but the reply is parsed as the whole updated channel.
     */
    @PUT("/web/message-channels/{channelId}/members/{userId}")
    fun updateUserRole(
        @Path("channelId") channelId: String,
        @Path("userId") userId: String,
        @Body updateUserRoleRequest: UpdateUserRoleRequest
    ): Single<Response<ChannelResponse>>

    /**
     * Uses the same member path shape as updateUserRole, with DELETE, and is returned as a Maybe
     * rather than a Single.
     */
    @DELETE("/web/message-channels/{channelId}/members/{userId}")
    fun removeUser(
        @Path("channelId") channelId: String, @Path("userId") userId: String
    ): Maybe<Response<ChannelResponse>>

    @PUT("/web/message-channels/{channelId}")
    fun updateChannel(
        @Path("channelId") channelId: String,
        @Body updateChannelRequest: UpdateChannelRequest
    ): Single<Response<ChannelResponse>>

    /**
     * One PUT without a body serves both mute and unmute; no argument here chooses between them.
     */
    @PUT("/web/message-channels/{channelId}/members/{userId}/mute")
    fun muteOrUnmuteChannel(
        @Path("channelId") channelId: String, @Path("userId") userId: String
    ): Single<Response<ChannelResponse>>

    @POST("/web/message-channels")
    fun createChannel(
        @Body createChannelRequest: CreateChannelRequest
    ): Single<Response<ChannelResponse>>

    /**
     * _permissions has no default, so every call states which permissions to request; the ordering
     * and paging parameters are optional. The Use-Cache header is also sent.
     */
    @GET("/web/blog/newsfeed")
    @Headers("Use-Cache: true")
    suspend fun getNewsFeed(
        @Query("_orderBy") orderBy: String? = null,
        @Query("_page") page: Int? = null,
        @Query("_pageSize") pageSize: Int? = null,
        @Query("_offset") offset: Int? = null,
        @Query("_permissions") permissions: String
    ): Response<ContentResponse<BlogItemResponse>>

    /**
     * senderId, type and permissions are always sent; page, pageSize and offset go out only when
     * set.
     */
    @GET("/web/timeline-items")
    suspend fun getTimeline(
        @Query("senderId") senderId: String,
        @Query("type") type: String,
        @Query("_page") page: Int? = null,
        @Query("_pageSize") pageSize: Int? = null,
        @Query("_offset") offset: Int? = null,
        @Query("_permissions") permissions: String
    ): Response<ContentResponse<TimelineItemResponse>>

    /**
     * Besides the id in the path, senderId, timelineType and permissions are all required query
     * parts. Note that the parameter timelineType is sent under the key timelineType here, but
     * under type in getNewTimelineItemsCount.
     */
    @GET("/web/timeline-items/{id}")
    @Headers("Use-Cache: true")
    suspend fun getTimelineItem(
        @Path("id") itemId: String,
        @Query("senderId") senderId: String,
        @Query("timelineType") timelineType: String,
        @Query("_permissions") permissions: String,
    ): Response<TimelineItemResponse>

    /**
     * The body is a bare JSON number parsed into Int. The argument is sent under the query key
     * type.
     */
    @GET("/web/timeline-items/new/count")
    suspend fun getNewTimelineItemsCount(@Query("type") timelineType: String): Response<Int>

    /**
     * The page is wrapped in NewTimelineItemsResponse around the usual ContentResponse, so callers
     * unwrap two levels to reach the items.
     */
    @GET("/web/timeline-items/new")
    suspend fun getNewTimelineItems(
        @Query("senderId") senderId: String,
        @Query("type") type: String,
        @Query("_page") page: Int? = null,
        @Query("_pageSize") pageSize: Int? = null,
        @Query("_offset") offset: Int? = null,
        @Query("_permissions") permissions: String
    ): Response<NewTimelineItemsResponse<ContentResponse<TimelineItemResponse>>>

    /**
     * permissions is nullable, so passing null creates the item without any _permissions
     * parameter.
     */
    @POST("/web/timeline-items")
    suspend fun createTimelineItem(
        @Body createTimelinePostRequest: CreateTimelinePostRequest, @Query("_permissions") permissions: String?
    ): Response<TimelineItemResponse>

    @DELETE("/web/timeline-items/{timelineItemId}")
    suspend fun deletePost(
        @Path("timelineItemId") timelineItemId: String
    ): Response<Void>

    /**
     * Path parameters bind by name, not position, so type fills the fourth segment although it is
     * the first argument. getWikiArticleDetails uses the identical path; the reply is parsed into
     * whichever model the chosen method declares, so the method has to match the type segment.
     */
    @GET("/web/senders/{senderId}/apps/{appId}/{type}/articles/{articleId}")
    suspend fun getArticleDetails(
        @Path("type") type: String,
        @Path("senderId") senderId: String,
        @Path("appId") appId: String,
        @Path("articleId") articleId: String,
        @Query("_permissions") permissions: String,
    ): Response<BlogItemDetailResponse>

    @GET("/web/senders/{senderId}/apps/{appId}/{type}/articles/{articleId}")
    suspend fun getWikiArticleDetails(
        @Path("type") type: String,
        @Path("senderId") senderId: String,
        @Path("appId") appId: String,
        @Path("articleId") articleId: String,
        @Query("_permissions") permissions: String,
    ): Response<WikiArticleResponse>

    /**
     * Apart from the three path values, every query parameter is optional. A call with only type,
     * senderId and appId sends no query string.
     */
    @GET("/web/senders/{senderId}/apps/{appId}/{type}/articles")
    suspend fun getArticles(
        @Path("type") type: String,
        @Path("senderId") senderId: String,
        @Path("appId") appId: String,
        @Query("_orderBy") orderBy: String? = null,
        @Query("_page") page: Int? = null,
        @Query("_pageSize") pageSize: Int? = null,
        @Query("_offset") offset: Int? = null,
        @Query("_permissions") permissions: String? = null,
        @Query("includeScheduled") includeScheduled: Boolean? = null,
    ): Response<ContentResponse<BlogItemResponse>>

    /**
     * Returns a Call, which the caller runs with execute, blocking the current thread, or with
     * enqueue and a callback. The whole child list comes back unpaged, and a null parentId is
     * omitted.
     */
    @GET("/web/senders/{senderId}/apps/{appId}/wiki/articles/children")
    fun getWikiArticles(
        @Path("senderId") senderId: String,
        @Path("appId") appId: String,
        @Query("parentId") parentId: String?,
        @Query("_permissions") permissions: String
    ): Call<List<WikiArticleResponse>>

    /**
     * Paged form of getWikiArticles. page is required, while pageSize defaults to 10 and
     * permissions to comment,like,delete. For example, getWikiArticlesPaging(s, a, page = 0) sends
     * _page=0, _pageSize=10 and that permission list.
     */
    @GET("/web/senders/{senderId}/apps/{appId}/wiki/articles/children/v2")
    fun getWikiArticlesPaging(
        @Path("senderId") senderId: String,
        @Path("appId") appId: String,
        @Query("parentId") parentId: String? = null,
        @Query("_page") page: Int,
        @Query("_pageSize") pageSize: Int = 10,
        @Query("_permissions") permissions: String = "comment,like,delete"
    ): Call<ContentResponse<WikiArticleResponse>>

    /**
     * The token header is non-null here, while the two analytics calls below accept null. Retrofit
     * leaves out a header whose value is null.
     */
    @POST("/web/analytics/consumptions/entity-visited")
    suspend fun analyticsEntityVisited(
        @Header("x-coyo-token") xCoyoToken: String,
        @Body items: List<AnalyticsSendRequest>
    ): Response<Void>

    @POST("/web/analytics/consumptions/user-reached")
    suspend fun analyticsUserReached(
        @Header("x-coyo-token") xCoyoToken: String?,
        @Body items: List<AnalyticsSendRequest>
    ): Response<Void>

    /**
     * The reply is a raw ResponseBody, which the caller should close after use to free the
     * connection.
     */
    @POST("/web/analytics/consumptions/user-activity")
    suspend fun saveTimeTracking(
        @Header("x-coyo-token") xCoyoToken: String?,
        @Body items: List<TimeTrackingRequest>
    ): Response<ResponseBody>

    /**
     * All three query values are nullable and dropped when null.
     */
    @GET("/web/search/grouped")
    suspend fun getGroupedGlobalSearchResult(
        @Query("aggregations") aggregations: String?,
        @Query("term") searchTerm: String?,
        @Query("sort") sort: String?
    ): Response<GlobalSearchGroupedResultResponse>

    /**
     * By default this asks for page 0 with 20 results sorted by SCORE. aggregations and filters
     * also have fixed defaults that are sent unless the caller overrides them or passes null. The
     * Call is run by the caller with execute or enqueue.
     */
    @GET("/web/search/")
    fun getSpecificGlobalSearchResult(
        @Query("_page") page: Int? = 0,
        @Query("_pageSize") pageSize: Int? = 20,
        @Query("term") term: String?,
        @Query("aggregations") aggregations: String? = "author=100&modified&sender=100&type27",
        @Query("filters") filters: String? = "",
        @Query("sort") sort: String? = "SCORE",
    ): Call<ContentResponse<SearchResultEntityResponse>>

    /**
     * The first path segment comes from filterType, so one method serves any kind whose list sits
     * under /web/<kind>/all.
     */
    @GET("/web/{filter-type}/all")
    suspend fun getFilters(
        @Path("filter-type") filterType: String
    ): Response<List<SearchFilterResponse>>

    /**
     * ids is a list, so Retrofit repeats the key: ["a","b"] sends ids=a&ids=b, and an empty list
     * sends no ids at all. offset defaults to 0 and pageSize to 20.
     */
    @GET("/web/comments/{targetType}")
    @Headers("Use-Cache: true")
    suspend fun getComments(
        @Path("targetType") targetType: String,
        @Query("senderId") senderId: String,
        @Query("ids") ids: List<String>,
        @Query("_page") page: Int? = null,
        @Query("_orderBy") orderBy: String? = null,
        @Query("_offset") offset: Int? = 0,
        @Query("_pageSize") pageSize: Int = 20,
        @Query("_permissions") permissions: String? = null,
    ): Response<Map<String, ContentResponse<CommentResponse>>>

    /**
     * One page of the comments of the targets [showDeletedFor], deleted ones kept for the sender
     * [targetId]: CommentsInteractor.getComments' callers pass (type, senderId, listOf(targetId)).
     */
    @GET("/web/comments/{targetType}")
    suspend fun getCommentsWithDefaults(
        @Path("targetType") targetType: String,
        @Query("showDeletedFor") targetId: String,
        @Query("ids") showDeletedFor: List<String>,
        @Query("_orderBy") orderBy: String? = null,
        @Query("_page") pageIndex: Int? = null,
        @Query("_pageSize") pageSize: Int = 20,
        @Query("_permissions") permissions: String? = "*"
    ): Response<Map<String, ContentResponse<CommentResponse>?>>

    /**
     * Unlike getComments, the permissions are required here, and the id is a path segment rather
     * than a query list.
     */
    @GET("/web/comments/{commentId}")
    suspend fun getSingleComment(@Path("commentId") commentId: String, @Query("_permissions") permissions: String): Response<CommentResponse>

    /**
     * ids repeats per element as in getComments. This overload is told apart from the paged
     * getLikes below by its List parameter, and its reply is a map of LikeCountResponse values.
     */
    @GET("/web/like-targets/{targetType}")
    @Headers("Use-Cache: true")
    suspend fun getLikes(@Path("targetType") targetType: String,
        @Query("senderId") senderId: String,
        @Query("ids") ids: List<String>): Response<Map<String, LikeCountResponse>>

    /**
     * The target type is fixed to comment in the path, and the map values may be null. Defaults
     * are offset 0, page size 10 and permissions comment,like,delete.
     */
    @GET("/web/comments/comment")
    @Headers("Use-Cache: true")
    suspend fun getSubComments(
        @Query("ids") ids: List<String>,
        @Query("_offset") offset: Int? = 0,
        @Query("_pageSize") pageSize: Int = 10,
        @Query("_permissions") permissions: String? = "comment,like,delete",
        @Query("_page") pageIndex: Int? = null,
        @Query("_orderBy") orderBy: String? = null
    ): Response<Map<String, ContentResponse<CommentResponse>?>>

    /**
     * Updates one notification from the body object and returns the updated NotificationResponse.
     */
    @PUT("/web/notifications/{id}")
    suspend fun markSingleNotificationAsClicked(@Path("id") notificationId: String, @Body clicked: NotificationClickedRequest): Response<NotificationResponse>

    /**
     * typeNames repeats per element in the query. This PUT and mark-seen below both reply with a
     * NotificationStatusResponse.
     */
    @PUT("/web/notifications/action/mark-clicked")
    suspend fun markAllNotificationsAsClicked(@Query("typeNames") typeNames: List<String>): Response<NotificationStatusResponse>

    @PUT("/web/notifications/action/mark-seen")
    suspend fun markAllNotificationsAsSeen(@Query("typeNames") typeNames: List<String>): Response<NotificationStatusResponse>

    @GET("/web/notifications")
    suspend fun getNotifications(
        @Query("typeNames") typeNames: List<String>,
        @Query("_page") page: Int? = null,
        @Query("_pageSize") pageSize: Int? = null,
        @Query("_orderBy") orderBy: String? = null,
    ): Response<ContentResponse<NotificationResponse>>

    /**
     * The selector is fixed in the path's query string, so the call takes no arguments.
     */
    @GET("/web/notifications/status?selector=TYPE_NAMES")
    suspend fun getNotificationsStatus(): Response<NotificationStatusResponse>

    /**
     * orderBy and _orderBy both map to the key _orderBy, and each non-null one adds its own pair.
     * Passing both sends _orderBy twice; passing one sends it once.
     */
    @GET("/web/senders/{senderId}/files")
    suspend fun getFiles(
        @Path("senderId") senderId: String,
        @Query("_orderBy") orderBy: String? = null,
        @Query("_orderBy") _orderBy: String? = null,
        @Query("_page") page: Int? = null,
        @Query("parentId") parentId: String? = null,
        @Query("_permissions") permissions: String? = null,
        @Query("_pageSize") pageSize: Int? = null
    ): Response<ContentResponse<FileDetailsResponse>>

    /**
     * permissions defaults to *, sent as _permissions=*, unless the caller passes null to drop it.
     */
    @GET("/web/senders/{senderId}/files/{fileId}")
    suspend fun getFileDetails(
        @Path("senderId") senderId: String,
        @Path("fileId") fileId: String,
        @Query("_permissions") permissions: String? = "*"
    ): Response<FileDetailsResponse>

    /**
     * includeWidgets is non-null, so it is always sent as true or false. parentId and parentType
     * are dropped when null.
     */
    @GET("/web/widget-layouts/{id}")
    suspend fun getWidgetLayout(
        @Path("id") landingPageOrContentAppId: String,
        @Query("parentId") parentId: String?,
        @Query("includeWidgets") includeWidgets: Boolean,
        @Query("parentType") parentType: String?
    ): Response<WidgetLayoutResponse>

    @GET("/web/widgets/download/{widgetId}/files")
    suspend fun getDownloadFiles(
        @Path("widgetId") widgetId: String,
    ): Response<DownloadWidgetDataResponse>

    /**
     * Poll votes are read here as counts and below as selected answers. They are added by POST
     * with a request body and removed by DELETE with the vote id in the path.
     */
    @GET("/web/widgets/poll/{widgetId}/votes")
    suspend fun getPollWidgetVotes(
        @Path("widgetId") widgetId: String,
    ): Response<List<PollVotesCountResponse>>

    @GET("/web/widgets/poll/{widgetId}/selected-answers")
    suspend fun getPollWidgetSelectedAnswers(
        @Path("widgetId") widgetId: String,
    ): Response<List<PollVotesSelectedAnswersResponse>>

    @POST("/web/widgets/poll/{widgetId}/selected-answers")
    suspend fun updatePollWidgetSelectedAnswers(
        @Path("widgetId") widgetId: String,
        @Body voteRequest: PollVotesSelectedAnswerRequest
    ): Response<PollVotesSelectedAnswersResponse>

    @DELETE("/web/widgets/poll/{widgetId}/selected-answers/{voteId}")
    suspend fun deletePollWidgetSelectedAnswers(
        @Path("widgetId") widgetId: String,
        @Path("voteId") voteId: String,
    ): Response<Void>

    /**
     * targetIds repeats per element in the query. This is the suspend form.
     */
    @GET("/web/users/{userId}/subscriptions")
    suspend fun getSubscriptions(
        @Path("userId") userId: String, @Query("targetIds") targetIds: List<String>
    ): Response<List<SubscriptionsResponse>>

    /**
     * Call form of the same GET for code outside coroutines; its execute blocks the calling
     * thread.
     */
    @GET("/web/users/{userId}/subscriptions")
    fun getSubscriptionsSynchronously(
        @Path("userId") userId: String, @Query("targetIds") targetIds: List<String>
    ): Call<List<SubscriptionsResponse>>

    /**
     * Same POST as addSubscription. The Subscription persistence object is serialized directly as
     * the body.
     */
    @POST("/web/users/{userId}/subscriptions")
    suspend fun subscribeToTarget(
        @Path("userId") userId: String, @Body subscription: Subscription
    ): Response<SubscriptionsResponse>

    /**
     * Same DELETE as deleteSubscription, differing only in the declared reply type: Any here, Void
     * there.
     */
    @DELETE("/web/users/{userId}/subscriptions")
    suspend fun unsubscribeFromTarget(
        @Path("userId") userId: String, @Query("targetId") targetId: String
    ): Response<Any>

    /**
     * _permissions=* is fixed in the path, and both type and slug are path segments, so this GET
     * can address any resource kind under /web.
     */
    @GET("/web/{type}/{slug}?_permissions=*")
    suspend fun getTimelineItemPermission(
        @Path("type") type: String, @Path("slug") slug: String
    ): Response<Any>

    @GET("/web/widgets/blogarticle/article/{articleId}")
    suspend fun getBlogArticleForWidget(
        @Path("articleId") articleId: String
    ): Response<LatestBlogArticleResponse>

    @GET("/web/widgets/wikiarticle/article/{articleId}")
    suspend fun getWikiArticleForWidget(
        @Path("articleId") articleId: String
    ): Response<WikiArticleWidgetDataResponse>

    /**
     * permissions is required and always sent.
     */
    @GET("/web/senders/{senderId}/apps")
    suspend fun getApps(
        @Path("senderId") senderId: String, @Query("_permissions") permissions: String
    ): Response<List<AppResponse>>

    /** The app [appId] of the kind [type], with the parts named in [embed]. */
    @GET("/web/apps/{appId}")
    suspend fun getAppOfType(
        @Path("appId") appId: String,
        @Query("type") type: String,
        @Query("_embed") embed: String
    ): Response<AppResponse>

    @GET("/web/senders/{senderId}/apps/{appId}")
    suspend fun getApp(
        @Path("senderId") senderId: String,
        @Path("appId") appId: String,
        @Query("_permissions") permissions: String
    ): Response<AppResponse>

    @GET("/web/files/external/{id}/metadata")
    suspend fun getExternalFileMetadata(
        @Path("id") id: String
    ): Response<ExternalFileMetaDataResponse>

    /**
     * senderId fills the users segment of the path, next to the message id.
     */
    @DELETE("/web/users/{senderId}/messages/{messageId}")
    suspend fun deleteChatMessage(
        @Path("senderId") senderId: String, @Path("messageId") messageId: String
    ): Response<Void>

    @PUT("/web/users/{userId}/language")
    suspend fun updateUsersLanguage(
        @Path("userId") userId: String, @Body language: UserLanguageRequest
    ): Response<Any>

    @GET("/web/users/profile/groups")
    suspend fun userProfileFields(): Response<List<SectionResponse>>

    /**
     * encoded = true keeps the path value as given, so slashes are not escaped and it can span
     * several segments. For example, path "a/b" gives /web/users/{id}/a/b. The map becomes the
     * JSON body, and its values may be null.
     */
    @PUT("/web/users/{userId}/{path}")
    fun updateUserByPut(
        @Path("userId") userId: String,
        @Path(value = "path", encoded = true) path: String,
        @Body body: Map<String, String?>
    ): Single<Response<ContactResponse>>

    /**
     * Follows the same encoded-path rule as updateUserByPut, but uses POST, takes only non-null
     * map values and expects no body in the reply.
     */
    @POST("/web/users/{userId}/{path}")
    fun updateUserByPost(
        @Path("userId") userId: String,
        @Path(value = "path", encoded = true) path: String,
        @Body body: Map<String, String>
    ): Single<Response<Void>>

    /**
     * idOrSlug fills the single path segment in either form, and permissions default to *.
     */
    @GET("/web/workspaces/{idOrSlug}")
    suspend fun getCommunity(
        @Path("idOrSlug") idOrSlug: String,
        @Query("_permissions") permissions: String? = "*",
    ): Response<CommunityItemResponse>

    /**
     * pageIdOrSlug fills the pageId segment, and permissions default to *.
     */
    @GET("/web/pages/{pageId}")
    suspend fun getPage(
            @Path("pageId") pageIdOrSlug: String,
            @Query("_permissions") permissions: String? = "*",
    ): Response<PageItemResponse>

    /**
     * pageSize and inclUnassignedProtected are required, and every other parameter is nullable.
     * This is the suspend form; getCommunityFeed below is the Call form with an added term.
     */
    @GET("/web/workspaces")
    suspend fun getCommunities(
        @Query("_page") page: Int?,
        @Query("_offset") offset: Int?,
        @Query("_orderBy") orderBy: String?,
        @Query("_pageSize") pageSize: Int,
        @Query("aggregations") aggregations: String?,
        @Query("searchFields") searchFields: String?,
        @Query("filters") filters: String?,
        @Query("_permissions") permissions: String?,
        @Query("inclUnassignedProtected") inclUnassignedProtected: Boolean
    ): Response<ContentResponse<CommunityItemResponse>>

    /**
     * This is the suspend overload. The Call overload below has a different parameter order and
     * adds searchFields and term, so named arguments avoid mixing them up.
     */
    @GET("/web/pages")
    suspend fun getPageFeed(
        @Query("_page") page: Int?,
        @Query("_offset") offset: Int?,
        @Query("_pageSize") pageSize: Int?,
        @Query("filters") filters: String?,
        @Query("_permissions") permissions: String?,
        @Query("_orderBy") orderBy: String?,

    ): Response<ContentResponse<PageItemResponse>>

    @GET("/web/workspaces")
    fun getCommunityFeed(
        @Query("_page") page: Int?,
        @Query("_offset") offset: Int?,
        @Query("_orderBy") orderBy: String?,
        @Query("_pageSize") pageSize: Int,
        @Query("aggregations") aggregations: String?,
        @Query("searchFields") searchFields: String?,
        @Query("filters") filters: String?,
        @Query("_permissions") permissions: String?,
        @Query("inclUnassignedProtected") inclUnassignedProtected: Boolean,
        @Query("term") term: String?
    ): Call<ContentResponse<CommunityItemResponse>>

    @GET("/web/pages")
    fun getPageFeed(
            @Query("_page") page: Int?,
            @Query("_offset") offset: Int?,
            @Query("filters") filters: String?,
            @Query("_pageSize") pageSize: Int?,
            @Query("searchFields") searchFields: String?,
            @Query("term") term: String?,
            @Query("_orderBy") orderBy: String?,
    ): Call<ContentResponse<PageItemResponse>>

    /**
     * permissions default to manage,createFile unless the caller overrides them.
     */
    @GET("/web/senders/{senderId}")
    suspend fun getSenderById(
        @Path("senderId") senderId: String,
        @Query("_permissions") permissions: String? = "manage,createFile"
    ): Response<SenderItemResponse>

    /**
     * The reply is a SendersResponse rather than a ContentResponse page, and all three parameters
     * are dropped when null.
     */
    @GET("/web/senders")
    suspend fun getSendersByType(
        @Query("type") type: String?,
        @Query("_page") page: Int?,
        @Query("_pageSize") pageSize: Int?,
    ): Response<SendersResponse>

    @GET("/web/workspaces/{idOrSlug}/members")
    suspend fun getCommunityMembers(
        @Path("idOrSlug") idOrSlug: String,
        @Query("_page") page: Int?,
        @Query("_offset") offset: Int?,
        @Query("_pageSize") pageSize: Int
    ): Response<ContentResponse<CommunityMembersResponse>>

    /**
     * Joining returns the new membership, while leaving below returns no body.
     */
    @PUT("/web/workspaces/{id}/users/join")
    suspend fun joinCommunity(
        @Path("id") id: String
    ): Response<CommunityMembershipResponse>

    @PUT("/web/workspaces/{id}/users/leave")
    suspend fun leaveCommunity(
        @Path("id") id: String
    ): Response<Void>

    /**
     * Same path as uploadAvatarOrCover; imageType chooses which image is removed.
     */
    @DELETE("/web/senders/{userId}/images/{imageType}")
    fun deleteAvatarOrCover(
        @Path("userId") userId: String,
        @Path("imageType") imageType: String
    ): Single<Response<Void>>

    @POST("/web/web-previews")
    suspend fun generateLinkPreviews(
        @Body body: LinkPreviewsPostRequest,
    ): Response<List<LinkPreviewResponse>>

    /**
     * The whole MultipartBody is the request body, so its own content type, including the
     * boundary, is sent with it.
     */
    @POST("/web/senders/{userId}/images/{imageType}")
    suspend fun uploadAvatarOrCover(
        @Path("userId") userId: String,
        @Path("imageType") type: String,
        @Body multipartBody: MultipartBody
    ): Response<AvatarCoverUploadResponse>

    /**
     * Uses the same multipart handling as uploadAvatarOrCover, with no path parameters.
     */
    @POST("/web/uploads/temp")
    suspend fun uploadFile(
        @Body multipartBody: MultipartBody
    ): Response<UploadResponse>

    /**
     * ids repeats per element, and the reply is a map from string keys to contacts.
     */
    @GET("/web/senders/{senderId}/file/authors/{appId}")
    suspend fun getAuthors(
        @Path("senderId") senderId: String,
        @Path("appId") appId: String,
        @Query("ids") ids: List<String>
    ): Response<Map<String, ContactResponse>>


    @GET("/web/features")
    suspend fun getFeatures(): Response<FeaturesResponse>

    /**
     * Both values are dropped when null, and filesCount is sent under the key count.
     */
    @GET("/web/widgets/latest-files")
    suspend fun getLatestFiles(
        @Query("appId") appId: String?,
        @Query("count") filesCount: Int?,
    ): Response<LatestFilesResponse>

    /**
     * Although this reads data, it is a POST with the request object as the body.
     */
    @POST("/web/widgets/blog/latest")
    suspend fun getLatestBlogArticles(
        @Body latestBlogArticleRequest: LatestBlogArticleListRequest
    ): Response<List<LatestBlogArticleResponse>>

    /**
     * As in getLatestFiles, filesCount is sent as count and null values are dropped.
     */
    @GET("/web/widgets/wiki/latest")
    suspend fun getLatestWikiArticles(
        @Query("appId") appId: String?,
        @Query("count") filesCount: Int?,
    ): Response<List<WikiArticleWidgetDataResponse>>

    /**
     * The third argument is sent as _orderBy; articleCount is required and goes out as _pageSize.
     */
    @GET("/web/suggestions/blog-articles")
    suspend fun getRecommendedBlogArticles(
        @Query("_pageSize") articleCount: Int,
        @Query("_offset") offset: Int?,
        @Query("_orderBy") orderBu: String?
    ): Response<RecommendedBlogArticleContentResponse>

    @GET("/web/landing-pages")
    suspend fun getLandingPages(
        @Query("clientType") clientType: String?,
    ): Response<List<LandingPage>>

    /**
     * Even the delete requires a _permissions value.
     */
    @DELETE("/web/comments/{commentId}")
    suspend fun deleteComment(
        @Path("commentId") commentId: String,
        @Query("_permissions") permissions: String
    ): Response<Void>

    @POST("/web/comments")
    suspend fun postComment(
        @Query("_permissions") permissions: String,
        @Body postCommentRequest: PostCommentRequest
    ): Response<CommentResponse>

    @POST("/web/users/{userId}/subscriptions")
    suspend fun addSubscription(
        @Path("userId") userId: String,
        @Body subscription: Subscription,
    ): Response<SubscriptionsResponse>

    @DELETE("/web/users/{userId}/subscriptions")
    suspend fun deleteSubscription(
        @Path("userId") userId: String,
        @Query("targetId") targetId: String,
    ): Response<Void>

    /**
     * Liking and unliking share one path and differ only by verb. Both return the updated
     * LikeCountResponse.
     */
    @POST("/web/like-targets/{targetType}/{targetId}/likes/{senderId}")
    suspend fun likeItem(
        @Path("targetType") targetType: String,
        @Path("targetId") targetId: String,
        @Path("senderId") senderId: String,
    ): Response<LikeCountResponse>

    @DELETE("/web/like-targets/{targetType}/{targetId}/likes/{senderId}")
    suspend fun dislikeItem(
        @Path("targetType") targetType: String,
        @Path("targetId") targetId: String,
        @Path("senderId") senderId: String,
    ): Response<LikeCountResponse>

    /**
     * A paged list of the likes on one target, with all paging parameters optional.
     */
    @GET("/web/like-targets/{type}/{id}/likes")
    suspend fun getLikes(
        @Path("type") type: String,
        @Path("id") id: String,
        @Query("_page") page: Int? = null,
        @Query("_pageSize") pageSize: Int? = null,
        @Query("_offset") offset: Int? = null,
        @Query("_orderBy") orderBy: String? = null,
    ): Response<ContentResponse<LikeItemResponse>>

    /**
     * This path has no leading slash, so it resolves under the base URL's path.
     */
    @GET("web/coyo-hero-teaser-service/teaser/{homepageId}")
    suspend fun getHeroTeaser(
        @Path("homepageId") homepageId: String,
    ): Response<HeroTeaserResponse>

    /**
     * Marks a share as read; readTimelineItem below does the same under the timeline-items path.
     */
    @POST("/web/shares/{id}/read")
    suspend fun readShareTimelineItem(
        @Path("id") id: String,
    ): Response<Any>

    @POST("/web/timeline-items/{id}/read")
    suspend fun readTimelineItem(
        @Path("id") timelineItemId: String,
    ): Response<Any>
}
