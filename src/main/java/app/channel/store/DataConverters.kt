package app.channel.store

import androidx.room.TypeConverter
import app.common2.decodeStringToMap
import com.quaranix.messenger.android.io.model.AttachmentType
import com.quaranix.messenger.android.io.model.LinkPreviewResponse
import com.quaranix.messenger.android.io.model.LinkPreviewResponseJsonAdapter
import com.quaranix.messenger.android.io.model.NotificationType
import com.quaranix.messenger.android.io.model.UploadState
import com.quaranix.messenger.android.io.model.receive.AppNavigation
import com.quaranix.messenger.android.io.model.receive.AppNavigationJsonAdapter
import com.quaranix.messenger.android.io.model.receive.AppPermissionResponse
import com.quaranix.messenger.android.io.model.receive.AppPermissionResponseJsonAdapter
import com.quaranix.messenger.android.io.model.receive.AppResponse
import com.quaranix.messenger.android.io.model.receive.AppResponseJsonAdapter
import com.quaranix.messenger.android.io.model.receive.AppSettingsResponse
import com.quaranix.messenger.android.io.model.receive.AppSettingsResponseJsonAdapter
import com.quaranix.messenger.android.io.model.receive.AttachmentStorage
import com.quaranix.messenger.android.io.model.receive.BlogArticleTranslationResponse
import com.quaranix.messenger.android.io.model.receive.BlogArticleTranslationResponseJsonAdapter
import com.quaranix.messenger.android.io.model.receive.Category
import com.quaranix.messenger.android.io.model.receive.CategoryJsonAdapter
import com.quaranix.messenger.android.io.model.receive.ImageUrls
import com.quaranix.messenger.android.io.model.receive.ImageUrlsJsonAdapter
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.model.receive.LikeCountResponseJsonAdapter
import com.quaranix.messenger.android.io.model.receive.NotificationAuthorResponseJsonAdapter
import com.quaranix.messenger.android.io.model.receive.NotificationMessageArgumentsResponseJsonAdapter
import com.quaranix.messenger.android.io.model.receive.NotificationTargetParamsResponseJsonAdapter
import com.quaranix.messenger.android.io.model.receive.NotificationTargetResponseJsonAdapter
import com.quaranix.messenger.android.io.model.receive.PermissionsResponse
import com.quaranix.messenger.android.io.model.receive.PermissionsResponseJsonAdapter
import com.quaranix.messenger.android.io.model.receive.RelevantShareResponse
import com.quaranix.messenger.android.io.model.receive.RelevantShareResponseJsonAdapter
import com.quaranix.messenger.android.io.model.receive.SenderItemResponse
import com.quaranix.messenger.android.io.model.receive.SenderItemResponseJsonAdapter
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.model.receive.TimelineItemType
import com.quaranix.messenger.android.io.model.receive.VideoPreviewResponse
import com.quaranix.messenger.android.io.model.receive.VideoPreviewResponseJsonAdapter
import com.quaranix.messenger.android.io.model.receive.WikiArticleTranslationResponse
import com.quaranix.messenger.android.io.model.receive.WikiArticleTranslationResponseJsonAdapter
import com.quaranix.messenger.android.io.model.receive.WikiArticleWidgetDataResponseJsonAdapter
import com.quaranix.messenger.android.io.persistence.data.ArticleParamsJsonAdapter
import com.quaranix.messenger.android.io.persistence.data.ArticleTarget
import com.quaranix.messenger.android.io.persistence.data.ArticleTargetJsonAdapter
import com.quaranix.messenger.android.io.persistence.data.AttachmentJsonAdapter
import com.quaranix.messenger.android.io.persistence.data.ChannelType
import com.quaranix.messenger.android.io.persistence.data.CommunityLocalType
import com.quaranix.messenger.android.io.persistence.data.FileDetails
import com.quaranix.messenger.android.io.persistence.data.FileDetailsJsonAdapter
import com.quaranix.messenger.android.io.persistence.data.MembershipStatus
import com.quaranix.messenger.android.io.persistence.data.NewsOriginalAuthor
import com.quaranix.messenger.android.io.persistence.data.NewsOriginalAuthorJsonAdapter
import com.quaranix.messenger.android.io.persistence.data.Page.Companion.PageLocalType
import com.quaranix.messenger.android.io.persistence.data.SyncingState
import com.quaranix.messenger.android.io.persistence.data.TimelineData
import com.quaranix.messenger.android.io.persistence.data.TimelineDataJsonAdapter
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings_BlogArticleWidgetSettingsJsonAdapter
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings_BookmarkingWidgetSettingsJsonAdapter
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings_ButtonWidgetSettingsJsonAdapter
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings_CalloutWidgetSettingsJsonAdapter
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings_DividerWidgetSettingsJsonAdapter
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings_DownloadsWidgetSettingsJsonAdapter
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings_HeadlineWidgetSettingsJsonAdapter
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings_ImageWidgetSettingsJsonAdapter
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings_LatestBlogArticleWidgetSettingsJsonAdapter
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings_LatestFilesWidgetSettingsJsonAdapter
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings_LatestWikiArticlesWidgetSettingsJsonAdapter
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings_MediaWidgetSettingsJsonAdapter
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings_PollWidgetSettingsJsonAdapter
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings_RTEWidgetSettingsJsonAdapter
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings_RecommendedArticleWidgetSettingsJsonAdapter
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings_SingleFileWidgetSettingsJsonAdapter
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings_TeaserWidgetSettingsJsonAdapter
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings_TextWidgetSettingsJsonAdapter
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings_UserProfileWidgetSettingsJsonAdapter
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings_VideoWidgetSettingsJsonAdapter
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings_WelcomeWidgetSettingsJsonAdapter
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings_WikiArticleWidgetSettingsJsonAdapter
import com.squareup.moshi.Moshi
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.Locale
import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.messenger.android.io.model.receive.NotificationAuthorResponse
import com.quaranix.messenger.android.io.model.receive.NotificationMessageArgumentsResponse
import com.quaranix.messenger.android.io.model.receive.NotificationTargetResponse
import com.quaranix.messenger.android.io.model.receive.WikiArticleWidgetDataResponse

/**
 * Holds one adapter per persisted type, and all of them are created while the instance is
 * constructed. Those initializers read moshi, so the lazy Koin injection resolves during
 * construction. A Moshi definition must therefore already be registered in Koin before the first
 * DataConverters is created.
 */
open class DataConverters : KoinComponent {
    /** for parsing / serializing data */
    val moshi: Moshi by inject()

    /**
     * Generated adapters are built eagerly from the injected Moshi and reused by every call. They
     * must stay below the moshi property, because initializers run top to bottom and the inject
     * delegate has to exist before the first adapter asks for moshi.
     */
    private val newsOriginalAuthorAdapter = NewsOriginalAuthorJsonAdapter(moshi)
    private val permissionsResponseAdapter = PermissionsResponseJsonAdapter(moshi)
    private val likeCountResponseAdapter = LikeCountResponseJsonAdapter(moshi)
    /**
     * TimelineData is stored as a single JSON object through this adapter, and toData and
     * toTimelineData read it back the same way.
     */
    private val timelineDataAdapter = TimelineDataJsonAdapter(moshi)
    private val senderItemResponseAdapter = SenderItemResponseJsonAdapter(moshi)
    private val relevantShareResponseAdapter = RelevantShareResponseJsonAdapter(moshi)
    /**
     * Attachment objects use this adapter elsewhere through their own DAO paths; nothing in this
     * class reads it after construction.
     */
    private val attachmentAdapter = AttachmentJsonAdapter(moshi)
    private val imageUrlsAdapter = ImageUrlsJsonAdapter(moshi)
    private val linkPreviewResponseAdapter = LinkPreviewResponseJsonAdapter(moshi)
    private val videoPreviewResponseAdapter = VideoPreviewResponseJsonAdapter(moshi)
    /**
     * Each Category in a stored list is serialized on its own by this adapter, then joined with
     * the separator in fromCategories.
     */
    private val categoryAdapter = CategoryJsonAdapter(moshi)
    private val notificationAuthorResponseAdapter = NotificationAuthorResponseJsonAdapter(moshi)
    private val notificationTargetResponseAdapter = NotificationTargetResponseJsonAdapter(moshi)
    private val notificationTargetParamsAdapter = NotificationTargetParamsResponseJsonAdapter(moshi)
    private val notificationMessageArgumentsResponseAdapter =
        NotificationMessageArgumentsResponseJsonAdapter(moshi)
    /**
     * serializeAppResponse and parseAppResponse share this instance, so single records and list
     * elements have the same JSON shape.
     */
    private val appResponseAdapter = AppResponseJsonAdapter(moshi)
    private val appWidgetDataAdapter = WikiArticleWidgetDataResponseJsonAdapter(moshi)
    private val fileDetailsAdapter = FileDetailsJsonAdapter(moshi)
    private val appSettingsResponseAdapter = AppSettingsResponseJsonAdapter(moshi)
    private val appPermissionResponseAdapter = AppPermissionResponseJsonAdapter(moshi)
    private val appNavigationAdapter = AppNavigationJsonAdapter(moshi)
    /**
     * One adapter per WidgetSettings subclass follows. serializeWidgetSettings and
     * parseWidgetSettings pick among them by a type key, so a new subclass needs an adapter here
     * and a branch in both functions.
     */
    private val teaserWidgetSettingsAdapter =
        WidgetSettings_TeaserWidgetSettingsJsonAdapter(moshi)
    private val welcomeWidgetSettingsAdapter =
        WidgetSettings_WelcomeWidgetSettingsJsonAdapter(moshi)
    private val latestBlogArticleWidgetSettingsAdapter =
        WidgetSettings_LatestBlogArticleWidgetSettingsJsonAdapter(moshi)
    private val blogArticleWidgetSettingsAdapter =
        WidgetSettings_BlogArticleWidgetSettingsJsonAdapter(moshi)
    private val latestFilesWidgetSettingsAdapter =
        WidgetSettings_LatestFilesWidgetSettingsJsonAdapter(moshi)
    private val wikiArticleWidgetSettingsAdapter =
        WidgetSettings_WikiArticleWidgetSettingsJsonAdapter(moshi)
    private val latestWikiArticlesWidgetSettingsAdapter =
        WidgetSettings_LatestWikiArticlesWidgetSettingsJsonAdapter(moshi)
    private val textWidgetSettingsAdapter =
        WidgetSettings_TextWidgetSettingsJsonAdapter(moshi)
    private val headlineWidgetSettingsAdapter =
        WidgetSettings_HeadlineWidgetSettingsJsonAdapter(moshi)
    private val bookmarkingWidgetSettingsAdapter =
        WidgetSettings_BookmarkingWidgetSettingsJsonAdapter(moshi)
    private val imageWidgetSettingsAdapter =
        WidgetSettings_ImageWidgetSettingsJsonAdapter(moshi)
    private val videoWidgetSettingsAdapter =
        WidgetSettings_VideoWidgetSettingsJsonAdapter(moshi)
    /**
     * serializeArticleTarget and parseArticleTarget both use this instance, so an ArticleTarget
     * column holds exactly one JSON object in its shape.
     */
    private val articleTargetAdapter = ArticleTargetJsonAdapter(moshi)
    private val articleParamsAdapter = ArticleParamsJsonAdapter(moshi)
    private val wikiArticleTranslationResponseAdapter =
        WikiArticleTranslationResponseJsonAdapter(moshi)
    private val blogArticleTranslationResponseAdapter =
        BlogArticleTranslationResponseJsonAdapter(moshi)
    private val dividerWidgetSettingsAdapter =
        WidgetSettings_DividerWidgetSettingsJsonAdapter(moshi)
    private val calloutWidgetSettingsAdapter =
        WidgetSettings_CalloutWidgetSettingsJsonAdapter(moshi)
    private val buttonWidgetSettingsAdapter =
        WidgetSettings_ButtonWidgetSettingsJsonAdapter(moshi)
    private val userProfileWidgetSettingsAdapter =
        WidgetSettings_UserProfileWidgetSettingsJsonAdapter(moshi)
    private val downloadsWidgetSettingsAdapter =
        WidgetSettings_DownloadsWidgetSettingsJsonAdapter(moshi)
    private val singleFileWidgetSettingsAdapter =
        WidgetSettings_SingleFileWidgetSettingsJsonAdapter(moshi)
    private val mediaWidgetSettingsAdapter =
        WidgetSettings_MediaWidgetSettingsJsonAdapter(moshi)
    private val rteWidgetSettingsAdapter =
        WidgetSettings_RTEWidgetSettingsJsonAdapter(moshi)
    private val recommendedArticleWidgetSettingsAdapter =
        WidgetSettings_RecommendedArticleWidgetSettingsJsonAdapter(moshi)
    private val pollWidgetSettingsAdapter =
        WidgetSettings_PollWidgetSettingsJsonAdapter(moshi)

    /** The timeline DAO writes relevant shares through this adapter directly. */
    @JvmField
    val relevantShareAdapter = relevantShareResponseAdapter

    // The DAOs written in Java call the converters below by these serialize/parse names.
    fun serializeCategories(value: List<Category>?): String? = fromCategories(value)
    fun parseCategories(value: String?): List<Category>? = toCategories(value)

    /**
     * A null author stays a null column. Any other author is written as one JSON object with no
     * separator handling, since it is a single value.
     */
    @TypeConverter
    fun fromNewsOriginalAuthor(value: NewsOriginalAuthor?): String? =
        value?.let { newsOriginalAuthorAdapter.toJson(it) }

    /**
     * Java callers see this as parseNewsOriginalAuthor. Malformed JSON is not caught here, so the
     * adapter's exception reaches the caller, unlike the list readers that fall back per element.
     */
    @TypeConverter
    @JvmName("parseNewsOriginalAuthor")
    fun toNewsOriginalAuthor(value: String?): NewsOriginalAuthor? =
        value?.let { newsOriginalAuthorAdapter.fromJson(it) }

    /**
     * Object converters share one rule: null maps to null and anything else to the adapter's JSON.
     * Java sees this one as serializePermissionsResponse.
     */
    @TypeConverter
    @JvmName("serializePermissionsResponse")
    fun fromPermissionsResponse(value: PermissionsResponse?): String? =
        value?.let { permissionsResponseAdapter.toJson(it) }

    @TypeConverter
    @JvmName("parsePermissionsResponse")
    fun toPermissionsResponse(value: String?): PermissionsResponse? =
        value?.let { permissionsResponseAdapter.fromJson(it) }

    /**
     * Java sees serializeLikeCountResponse; null stays null.
     */
    @TypeConverter
    @JvmName("serializeLikeCountResponse")
    fun fromLikeCountResponse(value: LikeCountResponse?): String? =
        value?.let { likeCountResponseAdapter.toJson(it) }

    @TypeConverter
    @JvmName("parseLikeCountResponse")
    fun toLikeCountResponse(value: String?): LikeCountResponse? =
        value?.let { likeCountResponseAdapter.fromJson(it) }

    /**
     * The parameter is non-null, so unlike the other object writers there is no null case. The
     * whole TimelineData becomes one JSON string.
     */
    @TypeConverter
    @JvmName("serializeTimelineData")
    fun fromTimelineData(timelineData: TimelineData): String? =
        timelineDataAdapter.toJson(timelineData)

    /**
     * Reads what fromTimelineData wrote. A null column gives null, and malformed JSON throws from
     * the adapter with no fallback.
     */
    @TypeConverter
    @JvmName("parseTimelineData")
    fun toTimelineData(value: String?): TimelineData? =
        value?.let { timelineDataAdapter.fromJson(it) }

    /**
     * Stores the constant's name, so renaming a SyncingState constant changes what new rows hold
     * and leaves old rows with a name that no longer matches.
     */
    @TypeConverter
    @JvmName("serializeSyncingState")
    fun fromSyncingState(syncingState: SyncingState): String? =
        syncingState.name

    /**
     * Enum.valueOf throws IllegalArgumentException for a name that matches no constant. Nothing
     * here catches it, unlike the AttachmentStorage, MembershipStatus and local-type readers,
     * which fall back to a fixed constant.
     */
    @TypeConverter
    @JvmName("parseSyncingState")
    fun toSyncingState(value: String?): SyncingState? =
        value?.let { SyncingState.valueOf(it) }

    /**
     * Sender items follow the object rule: null stays null, anything else becomes one JSON object.
     */
    @TypeConverter
    @JvmName("serializeSenderItemResponse")
    fun fromSenderItemResponse(value: SenderItemResponse?): String? =
        value?.let { senderItemResponseAdapter.toJson(it) }

    /**
     * Java sees parseSenderItemResponse; malformed JSON throws from the adapter.
     */
    @TypeConverter
    @JvmName("parseSenderItemResponse")
    fun toSenderItemResponse(value: String?): SenderItemResponse? =
        value?.let { senderItemResponseAdapter.fromJson(it) }

    /**
     * Reads text written through the public relevantShareAdapter field. Both sides use the same
     * adapter instance, so that adapter's JSON shape is the contract between writer and reader.
     */
    @TypeConverter
    @JvmName("parseRelevantShareResponse")
    fun toRelevantShareResponse(value: String?): RelevantShareResponse? =
        value?.let { relevantShareResponseAdapter.fromJson(it) }

    @TypeConverter
    @JvmName("serializeFileDetails")
    fun fromFileDetails(value: List<FileDetails>?): String? =
        if (!value.isNullOrEmpty()) {
            // Each element is serialized on its own, so the stored text is not a JSON array and
            // has no surrounding brackets.
            val list = value.map { fileDetailsAdapter.toJson(it) }
            // The reader splits on every separator, so a separator inside any element's JSON would
            // cut that element in two. Such input throws IllegalArgumentException instead of being
            // stored.
            if (list.any { it.contains("\u00b1") }) {
                throw IllegalArgumentException("Data may not contain '\u00b1'")
            }
            // The joined string has n−1 separators for n elements, so it splits back into exactly
            // n pieces.
            list.joinToString("\u00b1")
        } else {
            null
        }

    @TypeConverter
    @JvmName("parseFileDetailsList")
    fun toFileDetails(value: String?): List<FileDetails>? =
        value?.split("\u00b1")?.map {
            // A piece that fails to parse becomes FileDetails.EMPTY. One damaged element therefore
            // keeps its slot instead of the whole list being lost.
            val details = try {
                fileDetailsAdapter.fromJson(it)
            } catch (e: Exception) {
                FileDetails.EMPTY
            }
            details!!
        }

    /**
     * Takes only non-null URLs and writes them as one JSON object.
     */
    @TypeConverter
    @JvmName("serializeImageUrls")
    fun fromImageUrls(imageUrls: ImageUrls): String? =
        imageUrlsAdapter.toJson(imageUrls)

    /**
     * A null column reads as ImageUrls.EMPTY, so callers always get a value. Malformed JSON still
     * throws from the adapter, because only the null case has a fallback.
     */
    @TypeConverter
    @JvmName("parseImageUrls")
    fun toImageUrls(value: String?): ImageUrls =
        value?.let { imageUrlsAdapter.fromJson(it) } ?: ImageUrls.EMPTY

    /**
     * Stores the constant's name, or null for a null value.
     */
    @TypeConverter
    @JvmName("serializeAttachmentStorage")
    fun fromAttachmentStorage(value: AttachmentStorage?): String? =
        value?.name

    /**
     * A null column and a name with no matching constant both read as AttachmentStorage.UNKNOWN,
     * so renamed or removed constants degrade instead of throwing. For example, "NOT_A_NAME" makes
     * valueOf throw, and the catch returns UNKNOWN.
     */
    @TypeConverter
    @JvmName("parseAttachmentStorage")
    fun toAttachmentStorage(value: String?): AttachmentStorage =
        value?.let {
            try {
                AttachmentStorage.valueOf(value)
            } catch (e: Exception) {
                AttachmentStorage.UNKNOWN
            }
        } ?: AttachmentStorage.UNKNOWN

    /**
     * Stores the constant's name; the parameter is non-null.
     */
    @TypeConverter
    @JvmName("serializeAttachmentType")
    fun fromAttachmentType(attachmentType: AttachmentType): String? =
        attachmentType.name

    /**
     * Null stays null, but an unknown name throws from valueOf; there is no fallback constant.
     */
    @TypeConverter
    @JvmName("parseAttachmentType")
    fun toAttachmentType(value: String?): AttachmentType? =
        value?.let { AttachmentType.valueOf(it) }

    /**
     * The value must be non-null: a null passed from Java fails Kotlin's parameter check with
     * NullPointerException, and an unknown name makes valueOf throw.
     */
    @TypeConverter
    @JvmName("parseTimelineItemType")
    fun toTimelineItemType(value: String): TimelineItemType =
        TimelineItemType.valueOf(value)

    @TypeConverter
    fun toChannelType(value: String?): ChannelType? =
        value?.let { ChannelType.valueOf(it) }

    @TypeConverter
    fun fromCategories(value: List<Category>?): String? =
        if (!value.isNullOrEmpty()) {
            val list = value.map { categoryAdapter.toJson(it) }
            // A separator inside a Category's JSON would break the split in toCategories, so such
            // input is rejected with IllegalArgumentException.
            if (list.any { it.contains("\u00b1") }) {
                throw IllegalArgumentException("Data may not contain '\u00b1'")
            }
            list.joinToString("\u00b1")
        } else {
            null
        }

    /**
     * Splits on every separator; a column holding k separators yields k+1 categories.
     */
    @TypeConverter
    fun toCategories(value: String?): List<Category>? =
        value?.split("\u00b1")?.map {
            try {
                // A piece that parses to null or throws becomes a Category built from two empty
                // strings. The list keeps one entry per stored piece and its order.
                categoryAdapter.fromJson(it) ?: Category("", "")
            } catch (e: Exception) {
                Category("", "")
            }
        }

    /**
     * Stores the constant's name, or null for a null status.
     */
    @TypeConverter
    fun fromMembershipStatus(value: MembershipStatus?): String? =
        value?.name

    /**
     * A null column and an unknown name both read as MembershipStatus.NONE, so despite the
     * nullable return type this never returns null.
     */
    @TypeConverter
    fun toMembershipStatus(value: String?): MembershipStatus? =
        value?.let {
            try {
                MembershipStatus.valueOf(value)
            } catch (e: Exception) {
                MembershipStatus.NONE
            }
        } ?: MembershipStatus.NONE

    /**
     * Stores the constant's name; Java sees serializePageLocalType.
     */
    @TypeConverter
    @JvmName("serializePageLocalType")
    fun fromPageLocalType(localPageType: PageLocalType): String =
        localPageType.name

    /**
     * A null column and an unknown name both read as PageLocalType.ALL, so the result is always a
     * constant.
     */
    @TypeConverter
    @JvmName("parsePageLocalType")
    fun toPageLocalType(value: String?): PageLocalType =
        value?.let {
            try {
                PageLocalType.valueOf(value)
            } catch (e: Exception) {
                PageLocalType.ALL
            }
        } ?: PageLocalType.ALL

    /**
     * Notification objects follow the object rule: null stays null, and anything else is one JSON
     * object through its own adapter.
     */
    @TypeConverter
    fun fromNotificationAuthorResponse(value: NotificationAuthorResponse?): String? =
        value?.let { notificationAuthorResponseAdapter.toJson(it) }

    /**
     * Has no catch, so malformed author JSON throws from the adapter.
     */
    @TypeConverter
    fun toNotificationAuthorResponse(value: String?): NotificationAuthorResponse? =
        value?.let { notificationAuthorResponseAdapter.fromJson(it) }

    /**
     * Message arguments are stored as a single JSON object; null stays null.
     */
    @TypeConverter
    fun fromNotificationMessageArgumentsResponse(value: NotificationMessageArgumentsResponse?): String? =
        value?.let { notificationMessageArgumentsResponseAdapter.toJson(it) }

    /**
     * Malformed JSON throws from the adapter; null stays null.
     */
    @TypeConverter
    fun toNotificationMessageArgumentsResponse(value: String?): NotificationMessageArgumentsResponse? =
        value?.let { notificationMessageArgumentsResponseAdapter.fromJson(it) }

    /**
     * The notification target is stored as one JSON object; null stays null.
     */
    @TypeConverter
    fun fromNotificationTargetResponse(value: NotificationTargetResponse?): String? =
        value?.let { notificationTargetResponseAdapter.toJson(it) }

    /**
     * Malformed target JSON throws from the adapter; there is no fallback value.
     */
    @TypeConverter
    fun toNotificationTargetResponse(value: String?): NotificationTargetResponse? =
        value?.let { notificationTargetResponseAdapter.fromJson(it) }

    /**
     * Maps the text through NotificationType.fromValue rather than valueOf; null stays null.
     */
    @TypeConverter
    @JvmName("parseNotificationType")
    fun toNotificationType(value: String?): NotificationType? =
        value?.let { NotificationType.fromValue(it) }

    //region List<AppResponse>

    @TypeConverter
    fun serializeAppResponses(appResponses: List<AppResponse>?): String? {
        // A null or empty list gives a null column. Each AppResponse goes through
        // serializeAppResponse, so single records and list elements share one JSON shape.
        if (appResponses.isNullOrEmpty()) return null
        val list = appResponses.map { serializeAppResponse(it) }
        if (list.any { it.contains("\u00b1") }) {
            throw IllegalArgumentException("Data may not contain '\u00b1'")
        }
        return list.joinToString("\u00b1")
    }

    /**
     * Each piece goes through parseAppResponse, which does not throw on bad JSON, so a stored list
     * of n pieces reads back as n records.
     */
    @TypeConverter
    fun parseAppResponses(value: String?): List<AppResponse>? =
        value?.split("\u00b1")?.map { parseAppResponse(it) }

    //endregion

    //region List<AppNavigation>

    @TypeConverter
    fun serializeAppNavigations(appNavigations: List<AppNavigation>?): String? {
        if (appNavigations.isNullOrEmpty()) return null
        val list = appNavigations.map { appNavigationAdapter.toJson(it) }
        // Rejects a separator inside an element, since parseAppNavigations splits on every
        // occurrence.
        if (list.any { it.contains("\u00b1") }) {
            throw IllegalArgumentException("Data may not contain '\u00b1'")
        }
        return list.joinToString("\u00b1")
    }

    /**
     * A piece that parses to null or throws becomes an AppNavigation with an empty first field and
     * an empty list. The result keeps one entry per stored piece.
     */
    @TypeConverter
    fun parseAppNavigations(value: String?): List<AppNavigation>? =
        value?.split("\u00b1")?.map {
            try {
                appNavigationAdapter.fromJson(it)
                    ?: AppNavigation("", emptyList())
            } catch (e: Exception) {
                AppNavigation("", emptyList())
            }
        }

    //endregion

    @TypeConverter
    fun serializeAppResponse(appResponse: AppResponse?): String =
        appResponseAdapter.toJson(appResponse)

    /**
     * Any exception from the adapter, including malformed JSON, and a null result both return the
     * same default AppResponse. It has an empty display name, restServiceReceivesMessages set to
     * false, default permissions, and settings with scopeListPresent true. A null value fails
     * inside the adapter and also ends in the catch. The two default literals must be changed
     * together to stay alike.
     */
    @TypeConverter
    fun parseAppResponse(value: String?): AppResponse =
        try {
            appResponseAdapter.fromJson(value)
                ?: AppResponse(
                    displayName = "",
                    restServiceReceivesMessages = false,
                    permissions = AppPermissionResponse(),
                    settings = AppSettingsResponse(
                        scopeListPresent = true,
                        serviceName = "",
                        serviceDescription = ""
                    )
                )
        } catch (e: Exception) {
            AppResponse(
                displayName = "",
                restServiceReceivesMessages = false,
                permissions = AppPermissionResponse(),
                settings = AppSettingsResponse(
                    scopeListPresent = true,
                    serviceName = "",
                    serviceDescription = ""
                )
            )
        }

    /**
     * No fallback here: null in gives null out, and malformed JSON throws from the adapter.
     */
    @TypeConverter
    fun parseAppSettingsResponse(value: String?): AppSettingsResponse? =
        value?.let { appSettingsResponseAdapter.fromJson(it) }

    /**
     * Null gives null; malformed JSON throws. Default permissions appear only inside
     * parseAppResponse's fallback, not here.
     */
    @TypeConverter
    fun parseAppPermissionResponse(value: String?): AppPermissionResponse? =
        value?.let { appPermissionResponseAdapter.fromJson(it) }

    //region WidgetSettings

    @TypeConverter
    @JvmName("fromWidgetSettings")
    fun serializeWidgetSettings(value: WidgetSettings?): String? =
        when (value) {
            is WidgetSettings.TeaserWidgetSettings ->
                "teaser" + "\u00b1" + teaserWidgetSettingsAdapter.toJson(value)
            is WidgetSettings.LatestBlogArticleWidgetSettings ->
                "blog" + "\u00b1" + latestBlogArticleWidgetSettingsAdapter.toJson(
                    value
                )
            is WidgetSettings.RecommendedArticleWidgetSettings ->
                "suggestedblogarticles" + "\u00b1" + recommendedArticleWidgetSettingsAdapter.toJson(
                    value
                )
            is WidgetSettings.WikiArticleWidgetSettings ->
                "wikiarticle" + "\u00b1" + wikiArticleWidgetSettingsAdapter.toJson(
                    value
                )
            is WidgetSettings.BlogArticleWidgetSettings ->
                "blogarticle" + "\u00b1" + blogArticleWidgetSettingsAdapter.toJson(
                    value
                )
            is WidgetSettings.LatestWikiArticlesWidgetSettings ->
                "wiki" + "\u00b1" + latestWikiArticlesWidgetSettingsAdapter.toJson(
                    value
                )
            is WidgetSettings.LatestFilesWidgetSettings ->
                "latestfiles" + "\u00b1" + latestFilesWidgetSettingsAdapter.toJson(
                    value
                )
            is WidgetSettings.DownloadsWidgetSettings ->
                "downloads" + "\u00b1" + downloadsWidgetSettingsAdapter.toJson(
                    value
                )
            is WidgetSettings.TextWidgetSettings ->
                "text" + "\u00b1" + textWidgetSettingsAdapter.toJson(
                    value
                )
            is WidgetSettings.HeadlineWidgetSettings ->
                "headline" + "\u00b1" + headlineWidgetSettingsAdapter.toJson(
                    value
                )
            is WidgetSettings.BookmarkingWidgetSettings ->
                "bookmarking" + "\u00b1" + bookmarkingWidgetSettingsAdapter.toJson(
                    value
                )
            is WidgetSettings.ImageWidgetSettings ->
                "image" + "\u00b1" + imageWidgetSettingsAdapter.toJson(
                    value
                )
            is WidgetSettings.VideoWidgetSettings ->
                "video" + "\u00b1" + videoWidgetSettingsAdapter.toJson(
                    value
                )
            is WidgetSettings.DividerWidgetSettings ->
                "divider" + "\u00b1" + dividerWidgetSettingsAdapter.toJson(
                    value
                )
            is WidgetSettings.CalloutWidgetSettings ->
                "callout" + "\u00b1" + calloutWidgetSettingsAdapter.toJson(
                    value
                )
            is WidgetSettings.ButtonWidgetSettings ->
                "button" + "\u00b1" + buttonWidgetSettingsAdapter.toJson(
                    value
                )
            is WidgetSettings.UserProfileWidgetSettings -> {
                "userprofile" + "\u00b1" + userProfileWidgetSettingsAdapter.toJson(
                    value
                )
            }
            is WidgetSettings.SingleFileWidgetSettings ->
                "singlefile" + "\u00b1" + singleFileWidgetSettingsAdapter.toJson(
                    value
                )
            is WidgetSettings.MediaWidgetSettings ->
                "media" + "\u00b1" + mediaWidgetSettingsAdapter.toJson(
                    value
                )
            is WidgetSettings.RTEWidgetSettings ->
                "rte" + "\u00b1" + rteWidgetSettingsAdapter.toJson(
                    value
                )
            is WidgetSettings.PollWidgetSettings ->
                "poll" + "\u00b1" + pollWidgetSettingsAdapter.toJson(
                    value
                )
            else -> {
                null
            }
        }

    /**
     * Java sees this as toWidgetSettings. The stored text is split into a type key and JSON, the
     * key picks the WidgetKey, and that key picks the adapter. A null column gives null.
     */
    @TypeConverter
    @JvmName("toWidgetSettings")
    fun parseWidgetSettings(value: String?): WidgetSettings? {
        // limit = 2 splits only at the first separator. A separator inside the JSON therefore
        // stays in the second piece, and the JSON reaches the adapter whole.
        val splittedWidgetSettings = value?.split("\u00b1", limit = 2)
            ?: return null
        // The key goes through parseWidgetType, so its case does not matter, and a key that names
        // no constant maps to UNSUPPORTED.
        val widgetType = parseWidgetType(splittedWidgetSettings[0])
            ?: return null

        // This when is an expression over WidgetKey with no else, so every WidgetKey constant
        // needs a branch or the class stops compiling. Two pairings differ from their names: BLOG
        // reads LatestBlogArticleWidgetSettings, and SUGGESTEDBLOGARTICLES reads
        // RecommendedArticleWidgetSettings. Both match the keys the serializer writes.
        return when (widgetType) {
            com.quaranix.messenger.android.io.persistence.data.WidgetKey.TEASER ->
                teaserWidgetSettingsAdapter.fromJson(splittedWidgetSettings[1])
            com.quaranix.messenger.android.io.persistence.data.WidgetKey.BLOG ->
                latestBlogArticleWidgetSettingsAdapter.fromJson(splittedWidgetSettings[1])
            com.quaranix.messenger.android.io.persistence.data.WidgetKey.BLOGARTICLE ->
                blogArticleWidgetSettingsAdapter.fromJson(splittedWidgetSettings[1])
            com.quaranix.messenger.android.io.persistence.data.WidgetKey.WIKIARTICLE ->
                wikiArticleWidgetSettingsAdapter.fromJson(splittedWidgetSettings[1])
            com.quaranix.messenger.android.io.persistence.data.WidgetKey.WIKI ->
                latestWikiArticlesWidgetSettingsAdapter.fromJson(splittedWidgetSettings[1])
            com.quaranix.messenger.android.io.persistence.data.WidgetKey.TEXT ->
                textWidgetSettingsAdapter.fromJson(splittedWidgetSettings[1])
            com.quaranix.messenger.android.io.persistence.data.WidgetKey.HEADLINE ->
                headlineWidgetSettingsAdapter.fromJson(splittedWidgetSettings[1])
            com.quaranix.messenger.android.io.persistence.data.WidgetKey.BOOKMARKING ->
                bookmarkingWidgetSettingsAdapter.fromJson(splittedWidgetSettings[1])
            com.quaranix.messenger.android.io.persistence.data.WidgetKey.IMAGE ->
                imageWidgetSettingsAdapter.fromJson(splittedWidgetSettings[1])
            com.quaranix.messenger.android.io.persistence.data.WidgetKey.VIDEO ->
                videoWidgetSettingsAdapter.fromJson(splittedWidgetSettings[1])
            com.quaranix.messenger.android.io.persistence.data.WidgetKey.DIVIDER ->
                dividerWidgetSettingsAdapter.fromJson(splittedWidgetSettings[1])
            com.quaranix.messenger.android.io.persistence.data.WidgetKey.CALLOUT ->
                calloutWidgetSettingsAdapter.fromJson(splittedWidgetSettings[1])
            com.quaranix.messenger.android.io.persistence.data.WidgetKey.LATESTFILES ->
                latestFilesWidgetSettingsAdapter.fromJson(splittedWidgetSettings[1])
            com.quaranix.messenger.android.io.persistence.data.WidgetKey.BUTTON ->
                buttonWidgetSettingsAdapter.fromJson(splittedWidgetSettings[1])
            com.quaranix.messenger.android.io.persistence.data.WidgetKey.USERPROFILE ->
                userProfileWidgetSettingsAdapter.fromJson(splittedWidgetSettings[1])
            com.quaranix.messenger.android.io.persistence.data.WidgetKey.DOWNLOADS ->
                downloadsWidgetSettingsAdapter.fromJson(splittedWidgetSettings[1])
            com.quaranix.messenger.android.io.persistence.data.WidgetKey.SINGLEFILE ->
                singleFileWidgetSettingsAdapter.fromJson(splittedWidgetSettings[1])
            com.quaranix.messenger.android.io.persistence.data.WidgetKey.MEDIA ->
                mediaWidgetSettingsAdapter.fromJson(splittedWidgetSettings[1])
            com.quaranix.messenger.android.io.persistence.data.WidgetKey.RTE ->
                rteWidgetSettingsAdapter.fromJson(splittedWidgetSettings[1])
            com.quaranix.messenger.android.io.persistence.data.WidgetKey.SUGGESTEDBLOGARTICLES ->
                recommendedArticleWidgetSettingsAdapter.fromJson(splittedWidgetSettings[1])
            com.quaranix.messenger.android.io.persistence.data.WidgetKey.POLL ->
                pollWidgetSettingsAdapter.fromJson(splittedWidgetSettings[1])
            // An unsupported key yields null rather than an exception, so an unknown widget type
            // stored earlier loads as absent settings.
            com.quaranix.messenger.android.io.persistence.data.WidgetKey.UNSUPPORTED ->
                null
        }
    }


    /**
     * Uppercases with Locale.US so matching against constant names does not depend on the device
     * locale. Under a Turkish locale, lower-case i would become a dotted capital, and "wiki" would
     * match no constant. Any name valueOf rejects becomes UNSUPPORTED; only null input yields
     * null.
     */
    @TypeConverter
    @JvmName("toWidgetKey")
    fun parseWidgetType(value: String?): com.quaranix.messenger.android.io.persistence.data.WidgetKey? =
        value?.let {
            try {
                com.quaranix.messenger.android.io.persistence.data.WidgetKey.valueOf(
                    value.uppercase(Locale.US)
                )
            } catch (e: Exception) {
                com.quaranix.messenger.android.io.persistence.data.WidgetKey.UNSUPPORTED
            }
        }

    //endregion

    @TypeConverter
    fun serializeArticleTarget(articleTarget: ArticleTarget): String? =
        articleTargetAdapter.toJson(articleTarget)

    /**
     * Null gives null, and malformed JSON throws from the adapter. The writer takes only a
     * non-null target.
     */
    @TypeConverter
    fun parseArticleTarget(value: String?): ArticleTarget? =
        value?.let { articleTargetAdapter.fromJson(it) }

    //region List<String>

    @TypeConverter
    fun serializeStringList(value: List<String>?): String? {
        // Commas separate the elements, so an element containing one would split in two on read;
        // such input is rejected. For example, ["a", "b"] is stored as a,b and parsed back to the
        // same two strings. An empty list is stored as an empty string, which split returns as a
        // list holding one empty string.
        if (value?.any { it.contains(",") } == true) {
            throw IllegalArgumentException("Data may not contain ','")
        }
        return value?.joinToString(",")
    }

    /**
     * Does no trimming: "a, b" parses to "a" and " b", with the space kept.
     */
    @TypeConverter
    fun parseStringList(value: String?): List<String>? =
        value?.split(",")

    //endregion

    //region Map<String, String>

    @TypeConverter
    fun toStringMap(value: String?): Map<String, String>? =
        String.decodeStringToMap(value)

    //endregion

    @TypeConverter
    @JvmName("serializeTargetType")
    fun fromTargetType(targetTypeEnum: TargetTypeEnum): String =
        targetTypeEnum.name

    /**
     * Null stays null, and a name matching no TargetTypeEnum constant throws from valueOf.
     */
    @TypeConverter
    @JvmName("parseTargetType")
    fun toTargetType(value: String?): TargetTypeEnum? =
        value?.let { TargetTypeEnum.valueOf(value) }

    /**
     * Null stays null; unknown names throw from valueOf, and Java sees parseUploadState.
     */
    @TypeConverter
    @JvmName("parseUploadState")
    fun toUploadState(value: String?): UploadState? =
        value?.let { UploadState.valueOf(it) }

    //region List<WikiArticleTranslationResponse>

    @TypeConverter
    fun serializeWikiArticleTranslationResponses(
        value: List<WikiArticleTranslationResponse>?
    ): String? {
        if (value.isNullOrEmpty()) return null
        val list = value.map { wikiArticleTranslationResponseAdapter.toJson(it) }
        // Rejects a separator inside any element, since the reader splits on every occurrence.
        if (list.any { it.contains("\u00b1") }) {
            throw IllegalArgumentException("Data may not contain '\u00b1'")
        }
        return list.joinToString("\u00b1")
    }

    /**
     * Splits on every separator and reads each piece independently.
     */
    @TypeConverter
    fun parseWikiArticleTranslationResponses(value: String?): List<WikiArticleTranslationResponse>? =
        value?.split("\u00b1")?.map {
            try {
                // A piece that parses to null or throws becomes
                // WikiArticleTranslationResponse(""). The list keeps one entry per stored piece.
                wikiArticleTranslationResponseAdapter.fromJson(it)
                    ?: WikiArticleTranslationResponse("")
            } catch (e: Exception) {
                WikiArticleTranslationResponse("")
            }
        }

    //endregion

    //region List<BlogArticleTranslationResponse>

    @TypeConverter
    fun serializeBlogArticleTranslationResponses(
        value: List<BlogArticleTranslationResponse>?
    ): String? {
        if (value.isNullOrEmpty()) return null
        val list = value.map { blogArticleTranslationResponseAdapter.toJson(it) }
        if (list.any { it.contains("\u00b1") }) {
            throw IllegalArgumentException("Data may not contain '\u00b1'")
        }
        return list.joinToString("\u00b1")
    }

    /**
     * Reads the format written by serializeBlogArticleTranslationResponses.
     */
    @TypeConverter
    fun parseBlogArticleTranslationResponses(value: String?): List<BlogArticleTranslationResponse>? =
        value?.split("\u00b1")?.map {
            try {
                // A bad piece becomes BlogArticleTranslationResponse(""), so positions in the list
                // are kept.
                blogArticleTranslationResponseAdapter.fromJson(it)
                    ?: BlogArticleTranslationResponse("")
            } catch (e: Exception) {
                BlogArticleTranslationResponse("")
            }
        }

    //endregion

    //region List<LinkPreviewResponse>

    @TypeConverter
    fun serializeLinkPreviewResponses(
        value: List<LinkPreviewResponse>?
    ): String? {
        if (value.isNullOrEmpty()) return null
        val list = value.map { linkPreviewResponseAdapter.toJson(it) }
        // Rejects a separator inside a preview's JSON, which would otherwise split that preview in
        // two on read.
        if (list.any { it.contains("\u00b1") }) {
            throw IllegalArgumentException("Data may not contain '\u00b1'")
        }
        return list.joinToString("\u00b1")
    }

    @TypeConverter
    fun parseLinkPreviewResponses(value: String?): List<LinkPreviewResponse>? =
        value?.split("\u00b1")?.map {
            try {
                // A piece that parses to null or throws becomes LinkPreviewResponse(""), keeping
                // one entry per stored piece.
                linkPreviewResponseAdapter.fromJson(it)
                    ?: LinkPreviewResponse("")
            } catch (e: Exception) {
                LinkPreviewResponse("")
            }
        }

    //endregion

    //region List<VideoPreviewResponse>

    @TypeConverter
    fun serializeVideoPreviewResponses(
        value: List<VideoPreviewResponse>?
    ): String? {
        if (value.isNullOrEmpty()) return null
        val list = value.map { videoPreviewResponseAdapter.toJson(it) }
        if (list.any { it.contains("\u00b1") }) {
            throw IllegalArgumentException("Data may not contain '\u00b1'")
        }
        return list.joinToString("\u00b1")
    }

    @TypeConverter
    fun parseVideoPreviewResponses(value: String?): List<VideoPreviewResponse>? =
        value?.split("\u00b1")?.map {
            try {
                // The ten-argument fallback, used for a null result or any exception, keeps the
                // list the same length as the stored pieces when one piece is unreadable.
                videoPreviewResponseAdapter.fromJson(it)
                    ?: VideoPreviewResponse("", "", 0, "", 0, 0, "", "", "", "")
            } catch (e: Exception) {
                VideoPreviewResponse("", "", 0, "", 0, 0, "", "", "", "")
            }
        }

    //endregion

    @TypeConverter
    fun fromCommunityLocalType(localType: CommunityLocalType): String =
        localType.name

    /**
     * A null column and an unknown name both read as CommunityLocalType.ALL, so the result is
     * always a constant.
     */
    @TypeConverter
    fun toCommunityLocalType(value: String?): CommunityLocalType =
        value?.let {
            try {
                CommunityLocalType.valueOf(value)
            } catch (e: Exception) {
                CommunityLocalType.ALL
            }
        } ?: CommunityLocalType.ALL

    // The names the comment and attachment DAOs call; each is one of the converters above.

    // The names the timeline row mapper calls.

    fun toData(value: String?): TimelineData? = toTimelineData(value)

    /**
     * Row-mapper aliases follow. Each forwards unchanged to the converter named in its body, so
     * its behaviour, including exceptions on unknown or malformed values, is that converter's.
     */
    fun toSenderItem(value: String?): SenderItemResponse? = toSenderItemResponse(value)

    /**
     * The value must be non-null, as for toTimelineItemType, and an unknown name throws.
     */
    fun toItemType(value: String): TimelineItemType = toTimelineItemType(value)

    fun toLikeCount(value: String?): LikeCountResponse? = toLikeCountResponse(value)

    /**
     * Reads with the same adapter instance that writes through relevantShareAdapter.
     */
    fun toRelevantShare(value: String?): RelevantShareResponse? = toRelevantShareResponse(value)

    fun toLinkPreviews(value: String?): List<LinkPreviewResponse>? = parseLinkPreviewResponses(value)

    fun toVideoPreviews(value: String?): List<VideoPreviewResponse>? = parseVideoPreviewResponses(value)

    // The names the widget DAO calls.

    // The names the community, news, contact and comment DAOs and their row readers call; each is
    // one of the converters above.

    @JvmName("fromImageUrls")
    fun fromImageUrlsValue(imageUrls: ImageUrls): String? = fromImageUrls(imageUrls)

    @JvmName("toImageUrls")
    fun toImageUrlsValue(value: String?): ImageUrls = toImageUrls(value)

    fun fromAppNavigation(value: List<AppNavigation>?): String? = serializeAppNavigations(value)

    fun toAppNavigation(value: String?): List<AppNavigation>? = parseAppNavigations(value)

    /**
     * Same as toAppNavigation; both names reach parseAppNavigations.
     */
    fun parseAppNavigation(value: String?): List<AppNavigation>? = parseAppNavigations(value)

    /**
     * Writes the list format that toAppResponses and parseTopApps read.
     */
    fun fromAppResponses(value: List<AppResponse>?): String? = serializeAppResponses(value)

    fun toAppResponses(value: String?): List<AppResponse>? = parseAppResponses(value)

    /**
     * Reads the same list format as toAppResponses, and keeps one record per stored piece.
     */
    fun parseTopApps(value: String?): List<AppResponse>? = parseAppResponses(value)

    /**
     * Forwards to fromPermissionsResponse, so null stays null.
     */
    fun fromPermissions(value: PermissionsResponse?): String? = fromPermissionsResponse(value)

    fun toPermissions(value: String?): PermissionsResponse? = toPermissionsResponse(value)

    /**
     * Same as toPermissions; both names reach toPermissionsResponse.
     */
    fun parsePermissions(value: String?): PermissionsResponse? = toPermissionsResponse(value)

    /**
     * Takes the JVM name toPermissionsResponse, which is why the converter itself is renamed for
     * Java to parsePermissionsResponse.
     */
    @JvmName("toPermissionsResponse")
    fun toPermissionsResponseValue(value: String?): PermissionsResponse? = toPermissionsResponse(value)

    /**
     * Takes the JVM name toLikeCountResponse; the converter is exposed to Java as
     * parseLikeCountResponse so the two do not clash.
     */
    @JvmName("toLikeCountResponse")
    fun toLikeCountResponseValue(value: String?): LikeCountResponse? = toLikeCountResponse(value)

    fun parseLikeCount(value: String?): LikeCountResponse? = toLikeCountResponse(value)

    fun parseSenderItem(value: String?): SenderItemResponse? = toSenderItemResponse(value)

    /**
     * Malformed JSON throws, as in toNewsOriginalAuthor.
     */
    fun parseOriginalAuthor(value: String?): NewsOriginalAuthor? = toNewsOriginalAuthor(value)

    fun parseTranslations(value: String?): List<BlogArticleTranslationResponse>? =
        parseBlogArticleTranslationResponses(value)

    /**
     * Declared nullable but, through toMembershipStatus, never returns null.
     */
    fun parseMembershipStatus(value: String?): MembershipStatus? = toMembershipStatus(value)

    /**
     * Always returns a constant: null or unknown names give CommunityLocalType.ALL.
     */
    fun parseLocalType(value: String?): CommunityLocalType = toCommunityLocalType(value)

    /**
     * Unknown names throw from valueOf inside toTargetType.
     */
    fun toTargetTypeEnum(value: String?): TargetTypeEnum? = toTargetType(value)

    /**
     * Both map names forward to toStringMap, so the text format is whatever
     * String.decodeStringToMap accepts.
     */
    fun toCustomProperties(value: String?): Map<String, String>? = toStringMap(value)

    fun parseStringMap(value: String?): Map<String, String>? = toStringMap(value)
}
