/*
 * Describes the settings of each widget kind as one sealed hierarchy of data classes. Moshi parses
 * each class from JSON with an adapter generated at build time because of
 * @JsonClass(generateAdapter = true). Each subclass holds the fields of one widget kind and passes
 * its own hideMobile to the base constructor. Because the hierarchy is sealed, a when over
 * WidgetSettings can be exhaustive. Adding a subclass then makes every exhaustive when fail to
 * compile until the new case is handled.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.quaranix.messenger.android.io.model.receive.AppIdResponse
import com.quaranix.messenger.android.io.model.receive.PollWidgetOptionResponse
import com.quaranix.messenger.android.io.model.receive.WidgetAppResponse
import com.quaranix.messenger.android.io.model.receive.WidgetMediaAlbumResponse
import com.quaranix.messenger.android.io.model.receive.WidgetMediaFileResponse
import com.squareup.moshi.JsonClass

/**
 * The base constructor parameter hideMobile is not declared as a property, so code holding a plain
 * WidgetSettings cannot read it; the flag is read from the concrete subclass, each of which
 * declares its own hideMobile.
 */
sealed class WidgetSettings(hideMobile: Boolean) {

    /**
     * With a default of false, a JSON object lacking hideMobile still parses; a nullable field
     * without a default, such as welcomeText, becomes null when absent, while a missing non-null
     * field without a default, such as showCoverImage, makes the generated adapter throw.
     */
    @JsonClass(generateAdapter = true)
    data class WelcomeWidgetSettings(
        val hideMobile: Boolean = false,
        val welcomeText: String?,
        val showCoverImage: Boolean
    ) : WidgetSettings(hideMobile)

    @JsonClass(generateAdapter = true)
    data class TeaserWidgetSettings(
        val hideMobile: Boolean = false,
        val format: String,
        val imageHeight: Int?,
        val autoPlayDelay: Int,
        val slides: List<TeaserSlide>
    ) : WidgetSettings(hideMobile)

    @JsonClass(generateAdapter = true)
    data class LatestBlogArticleWidgetSettings(
        val hideMobile: Boolean = false,
        val apps: List<AppIdResponse>?,
        val articleCount: Int,
        val showTeaserImage: Boolean,
        val sourceSelection: String,
        val onlySubscribed: Boolean?,
        val onlyAutoSubscribed: Boolean?,
        val showTeaserText: Boolean,
        val title: String?,
        val hashtagLabels: List<String>?
    ) : WidgetSettings(hideMobile)

    @JsonClass(generateAdapter = true)
    data class RecommendedArticleWidgetSettings(
        val hideMobile: Boolean = false,
        val articleCount: Int,
        val showTeaserText: Boolean,
        val showTeaserImage: Boolean,
        val layout: String?,
        val title: String?
    ) : WidgetSettings(hideMobile)

    @JsonClass(generateAdapter = true)
    data class WikiArticleWidgetSettings(
        val hideMobile: Boolean = false,
        val articleId: String?
    ) : WidgetSettings(hideMobile)

    @JsonClass(generateAdapter = true)
    data class BlogArticleWidgetSettings(
        val hideMobile: Boolean = false,
        val articleId: String?
    ) : WidgetSettings(hideMobile)

    @JsonClass(generateAdapter = true)
    data class LatestFilesWidgetSettings(
        val hideMobile: Boolean = false,
        val app: WidgetAppResponse?,
        val filesCount: Int,
        val title: String?
    ) : WidgetSettings(hideMobile)

    /**
     * files is a var, so it can be replaced after parsing; as this is a data class, equals and
     * hashCode follow whatever list it currently holds.
     */
    @JsonClass(generateAdapter = true)
    data class DownloadsWidgetSettings(
        val hideMobile: Boolean = false,
        var files: List<WidgetAppResponse>?,
        val title: String?
    ) : WidgetSettings(hideMobile)

    @JsonClass(generateAdapter = true)
    data class LatestWikiArticlesWidgetSettings(
        val hideMobile: Boolean = false,
        val appId: String?,
        val senderId: String?,
        val title: String?,
        val articleCount: Int?
    ) : WidgetSettings(hideMobile)

    @JsonClass(generateAdapter = true)
    data class HeadlineWidgetSettings(
        val hideMobile: Boolean = false,
        val text: String,
        val size: HeadlineTextSize
    ) : WidgetSettings(hideMobile)

    @JsonClass(generateAdapter = true)
    data class BookmarkingWidgetSettings(
        val hideMobile: Boolean = false,
        val title: String?,
        val bookmarks: List<Bookmark>
    ) : WidgetSettings(hideMobile)

    @JsonClass(generateAdapter = true)
    data class TextWidgetSettings(
        val hideMobile: Boolean = false,
        val text: String?
    ) : WidgetSettings(hideMobile)

    @JsonClass(generateAdapter = true)
    data class ImageWidgetSettings(
        val hideMobile: Boolean = false,
        val imageId: String?,
        val imageSenderId: String?,
        val url: String?,
        val linkTarget: Boolean?
    ) : WidgetSettings(hideMobile)

    @JsonClass(generateAdapter = true)
    data class VideoWidgetSettings(
        val hideMobile: Boolean = false,
        val url: String?,
        val title: String?,
        val description: String?
    ) : WidgetSettings(hideMobile)

    /**
     * Unlike the classes above, hideMobile has no default here, and the same holds for every class
     * after this one up to RTEWidgetSettings, so their JSON must carry the key or parsing fails.
     */
    @JsonClass(generateAdapter = true)
    data class CalloutWidgetSettings(
        val hideMobile: Boolean,
        val text: String?,
        val calloutScreen: CalloutAlertType
    ) : WidgetSettings(hideMobile)

    @JsonClass(generateAdapter = true)
    data class ButtonWidgetSettings(
        val hideMobile: Boolean,
        val text: String?,
        val url: String?,
        val buttonType: ButtonType
    ) : WidgetSettings(hideMobile)

    @JsonClass(generateAdapter = true)
    data class UserProfileWidgetSettings(
        val hideMobile: Boolean,
        val selectedUser: String,
        val showInfo: Boolean
    ) : WidgetSettings(hideMobile)

    /**
     * All four hide flags and both ids are non-null without defaults, so each must be present in
     * the JSON; only title may be missing, and it then reads as null.
     */
    @JsonClass(generateAdapter = true)
    data class SingleFileWidgetSettings(
        val hideMobile: Boolean,
        val hideDate: Boolean,
        val hideSender: Boolean,
        val hidePreview: Boolean,
        val hideDownload: Boolean,
        val fileId: String,
        val senderId: String,
        val title: String?
    ) : WidgetSettings(hideMobile)

    /**
     * album and media are both required and non-null, so a payload without either one fails to
     * parse instead of producing an empty widget.
     */
    @JsonClass(generateAdapter = true)
    data class MediaWidgetSettings(
        val hideMobile: Boolean,
        val album: WidgetMediaAlbumResponse,
        val media: List<WidgetMediaFileResponse>
    ) : WidgetSettings(hideMobile)

    /**
     * frozen is the only var here, so it can change after parsing; the nullable counters and flags
     * read as null when absent, while question and options must be present.
     */
    @JsonClass(generateAdapter = true)
    data class PollWidgetSettings(
        val hideMobile: Boolean,
        var frozen: Boolean?,
        val showResults: Boolean?,
        val anonymous: Boolean?,
        val question: String,
        val description: String?,
        val maxAnswers: Int?,
        val nextOptionId: Int?,
        val options: List<PollWidgetOptionResponse>
    ) : WidgetSettings(hideMobile)

    @JsonClass(generateAdapter = true)
    data class RTEWidgetSettings(
        val hideMobile: Boolean,
        val htmlContent: String?
    ) : WidgetSettings(hideMobile)

    object HiddenWidgetSettings : WidgetSettings(true)

    /**
     * hideMobile again defaults to false here, so a payload may hold only text, or nothing at all,
     * and still parse, with text then being null.
     */
    @JsonClass(generateAdapter = true)
    data class DividerWidgetSettings(
        val hideMobile: Boolean = false,
        val text: String?
    ) : WidgetSettings(hideMobile)
}
