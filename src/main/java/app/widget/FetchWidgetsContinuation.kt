/*
 * Loads the widget layout of one parent item from the API, turns it into a flat list of app-side
 * Widget objects and emits that list once to the given flow collector. The single function builds
 * a layout key from kind, id and optional page type, and requests that layout. It then walks the
 * layout's rows and slots in order, finds each slot's widgets under a derived slot key, and drops
 * widgets flagged hidden on mobile or whose key names no WidgetKey constant. Each remaining
 * settings response is mapped to its WidgetSettings counterpart, with defaults for some absent
 * fields. An unsuccessful or empty-bodied response is turned into an exception, and any exception
 * that escapes is passed to the repository's error handler instead of a list being emitted.
 */
package app.widget

import app.model.Widget
import com.quaranix.messenger.android.io.model.receive.EmptyWidgetSettingsResponse
import app.sync.networkBoundResource
import com.quaranix.messenger.android.io.model.receive.BlogArticleWidgetSettingsResponse
import com.quaranix.messenger.android.io.model.receive.BookmarkingWidgetSettingsResponse
import com.quaranix.messenger.android.io.model.receive.ButtonWidgetSettingsResponse
import com.quaranix.messenger.android.io.model.receive.CalloutWidgetSettingsResponse
import com.quaranix.messenger.android.io.model.receive.DividerWidgetSettingsResponse
import com.quaranix.messenger.android.io.model.receive.DownloadsWidgetSettingsResponse
import com.quaranix.messenger.android.io.model.receive.HeadlineWidgetSettingsResponse
import com.quaranix.messenger.android.io.model.receive.ImageWidgetSettingsResponse
import com.quaranix.messenger.android.io.model.receive.LatestBlogArticlesWidgetSettingsResponse
import com.quaranix.messenger.android.io.model.receive.LatestFilesWidgetSettingsResponse
import com.quaranix.messenger.android.io.model.receive.LatestWikiArticlesWidgetSettingsResponse
import com.quaranix.messenger.android.io.model.receive.MediaWidgetSettingsResponse
import com.quaranix.messenger.android.io.model.receive.PollWidgetSettingsResponse
import com.quaranix.messenger.android.io.model.receive.RTEWidgetSettingsResponse
import com.quaranix.messenger.android.io.model.receive.RecommendedBlogArticlesWidgetSettingsResponse
import com.quaranix.messenger.android.io.model.receive.SingleFileWidgetSettingsResponse
import com.quaranix.messenger.android.io.model.receive.TeaserWidgetSettingsResponse
import com.quaranix.messenger.android.io.model.receive.TextWidgetSettingsResponse
import com.quaranix.messenger.android.io.model.receive.UserProfileWidgetSettingsResponse
import com.quaranix.messenger.android.io.model.receive.VideoWidgetSettingsResponse
import com.quaranix.messenger.android.io.model.receive.WikiArticleWidgetSettingsResponse
import com.quaranix.messenger.android.io.persistence.data.ButtonType
import com.quaranix.messenger.android.io.persistence.data.CalloutAlertType
import com.quaranix.messenger.android.io.persistence.data.HeadlineTextSize
import com.quaranix.messenger.android.io.persistence.data.TeaserSlide
import com.quaranix.messenger.android.io.persistence.data.WidgetKey
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response
import java.util.Locale

/**
 * The result goes out through flow as Response.success, never as a return value. The id and type
 * parameters are both sent to the API and copied into every Widget as parentId and parentType, so
 * they must describe the same parent. The type parameter is shadowed inside the callout and button
 * lookup lambdas further down, where the name refers to an enum constant instead.
 */
internal suspend fun fetchWidgets(
    flow: FlowCollector<Response<List<Widget>>>,
    widgetRepositoryImpl: WidgetRepositoryImpl,
    pageType: String?,
    kind: String,
    id: String,
    type: String
) {
    // Catches every Exception thrown from the block below: network failures, the
    // IllegalStateException for a bad response, and enum lookups that throw. When that happens,
    // nothing is emitted to flow here.
    try {
        // All fetching, mapping and the final emit run inside the lambda passed to
        // networkBoundResource.
        networkBoundResource {
            // The page type is appended only when present. For example, kind "page", id "42" and
            // pageType "home" give "page-42-home", while a null pageType gives "page-42".
            val layoutKey = if (pageType != null) "$kind-$id-$pageType" else "$kind-$id"
            // The layout key and the raw id are sent as separate arguments, together with the
            // fixed true flag and the parent type.
            val layoutResponse = widgetRepositoryImpl.coyoApi.getWidgetLayout(layoutKey, id, true, type)
            // The body is read once and kept in a local so that the null check below can
            // smart-cast it for the rest of the block.
            val layoutResult = layoutResponse.body()
            // Both conditions are required: an HTTP success with a null body counts as a failure.
            // That case reaches the else branch at the end of the block and throws
            // IllegalStateException with no message.
            if (layoutResponse.isSuccessful && layoutResult != null) {
                // Unknown keys are folded into this constant below, so comparing against it is the
                // single test for skipping a widget.
                val unsupported = WidgetKey.UNSUPPORTED

                // Collects the widgets in visiting order: row order first, then slot order within
                // a row, then the order of each slot's widget list. The emitted list keeps this
                // order, and no sorting by priority happens here.
                val result = mutableListOf<Widget>()

                // A row whose slots list is null adds nothing and is skipped without error.
                layoutResult.settings.rows.forEach { row ->
                    row.slots?.forEach { slotResponse ->
                        val layoutKey2 = "layout-${layoutResult.name}-slot-${slotResponse.name}"

                        // The widget@ label lets each return@widget below skip only the current
                        // widget and continue with the next one, much like continue in a loop. A
                        // plain return would leave fetchWidgets entirely.
                        layoutResult.widgets[layoutKey2]?.forEach widget@{ widgetResponse ->
                            // Widgets hidden on mobile and widgets of an unknown kind are skipped
                            if (widgetResponse.settings._hideMobile == true){
                                // The check is against true, so a null _hideMobile counts as
                                // visible and the widget is kept.
                                return@widget
                            }

                            // The key is uppercased with Locale.US so that the conversion does not
                            // depend on the device's default locale. Some locales, Turkish among
                            // them, map the letter i differently when uppercasing.
                            val widgetKey =
                                try {
                                    // valueOf needs the exact constant name and throws
                                    // IllegalArgumentException for any other name. A key such as
                                    // "text" becomes "TEXT" and only resolves if WidgetKey has a
                                    // constant with that name.
                                    WidgetKey.valueOf(
                                        widgetResponse.key.uppercase(Locale.US)
                                    )
                                } catch (e: Exception) {
                                    // Any failed lookup is caught here and becomes UNSUPPORTED
                                    // instead of aborting the whole layout.
                                    unsupported
                                }

                            // This also drops a widget whose key is literally "unsupported",
                            // because that key resolves straight to the same constant.
                            if (widgetKey == unsupported) {
                                return@widget
                            }

                            // The key below is resolved again from the same uppercased string.
                            // Because the lookup above succeeded for that string, this call
                            // returns the same constant as widgetKey and cannot throw.
                            val widget = Widget(
                                id = widgetResponse.id,
                                parentId = id,
                                parentType = type,
                                key = WidgetKey
                                    .valueOf(widgetResponse.key.uppercase(Locale.US)),
                                slot = widgetResponse.slot,
                                priority = widgetResponse.priority,
                                settings = widgetResponse.settings.let {
                                    // Each branch matches one concrete settings response type and
                                    // builds the matching WidgetSettings subtype.
                                    // EmptyWidgetSettingsResponse maps to the shared
                                    // HiddenWidgetSettings object. Inside each branch, it is the
                                    // smart-cast response.
                                    when (it) {
                                        is TeaserWidgetSettingsResponse -> {
                                            // Widgets whose _hideMobile is true were already
                                            // skipped above, so this value is false for every
                                            // widget that reaches the mapping. The same holds in
                                            // every branch below.
                                            val _hideMobile = it._hideMobile == true
                                            // Missing values get defaults here: format becomes
                                            // "3:1", the autoplay delay becomes 5 and a null
                                            // slides list becomes empty. imageHeight has no
                                            // default and may stay null. Each slide's _url is
                                            // stored under the name link.
                                            WidgetSettings.TeaserWidgetSettings(
                                                hideMobile = _hideMobile,
                                                format = it._format ?: "3:1",
                                                imageHeight = it._imageHeight,
                                                autoPlayDelay = it._autoplayDelay ?: 5,
                                                slides = it.slides?.map { slideResponse ->
                                                    TeaserSlide(
                                                        link = slideResponse._url,
                                                        image = slideResponse._image,
                                                        newTab = slideResponse._newTab,
                                                        headline = slideResponse.headline
                                                    )
                                                } ?: listOf()
                                            )
                                        }
                                        is LatestBlogArticlesWidgetSettingsResponse -> {
                                            // Only the article count (0), the teaser image and
                                            // text flags (false) and sourceSelection (empty
                                            // string) get defaults here. The apps, subscription
                                            // flags, title and hashtag labels pass through
                                            // unchanged, nulls included.
                                            val _hideMobile = it._hideMobile == true

                                            WidgetSettings.LatestBlogArticleWidgetSettings(
                                                hideMobile = _hideMobile,
                                                apps = it._app,
                                                articleCount = it._articleCount ?: 0,
                                                showTeaserImage = it._showTeaserImage ?: false,
                                                sourceSelection = it._sourceSelection ?: "",
                                                onlySubscribed = it._onlySubscribed,
                                                onlyAutoSubscribed = it._onlyAutoSubscribed,
                                                showTeaserText = it._showTeaserText ?: false,
                                                title = it._title,
                                                hashtagLabels = it._hashtagLabels,
                                            )
                                        }
                                        is RecommendedBlogArticlesWidgetSettingsResponse -> {
                                            // This branch uses the same defaults as the
                                            // latest-articles branch: 0 articles and no teaser
                                            // image or text when those fields are absent. layout
                                            // and title pass through unchanged.
                                            val _hideMobile = it._hideMobile == true

                                            WidgetSettings.RecommendedArticleWidgetSettings(
                                                hideMobile = _hideMobile,
                                                articleCount = it._articleCount ?: 0,
                                                showTeaserImage = it._showTeaserImage ?: false,
                                                showTeaserText = it._showTeaserText ?: false,
                                                layout = it._layout,
                                                title = it._title,
                                            )
                                        }
                                        is WikiArticleWidgetSettingsResponse -> {
                                            // Only the article id is carried over, with no
                                            // default. The blog article branch below does the
                                            // same.
                                            val _hideMobile = it._hideMobile == true

                                            WidgetSettings.WikiArticleWidgetSettings(
                                                hideMobile = _hideMobile,
                                                articleId = it._articleId
                                            )
                                        }
                                        is BlogArticleWidgetSettingsResponse -> {
                                            val _hideMobile = it._hideMobile == true

                                            WidgetSettings.BlogArticleWidgetSettings(
                                                hideMobile = _hideMobile,
                                                articleId = it._articleId
                                            )
                                        }
                                        is LatestFilesWidgetSettingsResponse -> {
                                            // The file count passes through without a default,
                                            // unlike the article counts above, so a missing count
                                            // stays null if the target type allows it.
                                            val _hideMobile = it._hideMobile == true

                                            WidgetSettings.LatestFilesWidgetSettings(
                                                hideMobile = _hideMobile,
                                                app = it._app,
                                                filesCount = it._fileCount,
                                                title = it._title,
                                            )
                                        }
                                        is DownloadsWidgetSettingsResponse -> {
                                            // The file list and title are copied as they are,
                                            // without filtering or defaults.
                                            val _hideMobile = it._hideMobile == true

                                            WidgetSettings.DownloadsWidgetSettings(
                                                hideMobile = _hideMobile,
                                                files = it._files,
                                                title = it._title,
                                            )
                                        }
                                        is LatestWikiArticlesWidgetSettingsResponse -> {
                                            // The app, sender, title and article count pass
                                            // through unchanged. Unlike the blog branches, a
                                            // missing article count is not replaced with 0 here.
                                            val _hideMobile = it._hideMobile == true

                                            WidgetSettings.LatestWikiArticlesWidgetSettings(
                                                hideMobile = _hideMobile,
                                                appId = it._appId,
                                                senderId = it._senderId,
                                                title = it._title,
                                                articleCount = it._articleCount,
                                            )
                                        }
                                        is HeadlineWidgetSettingsResponse -> {
                                            // Missing text becomes an empty string. The size
                                            // lookup has no fallback: a size string that matches
                                            // no HeadlineTextSize constant name throws, and the
                                            // exception leaves the whole block, so no widget list
                                            // is emitted for that layout.
                                            val _hideMobile = it._hideMobile == true

                                            WidgetSettings.HeadlineWidgetSettings(
                                                hideMobile = _hideMobile,
                                                text = it.text ?: "",
                                                size = HeadlineTextSize.valueOf(it._headline.size),
                                            )
                                        }
                                        is TextWidgetSettingsResponse -> {
                                            // The markdown text is passed through as received,
                                            // without a default.
                                            val _hideMobile = it._hideMobile == true

                                            WidgetSettings.TextWidgetSettings(
                                                hideMobile = _hideMobile,
                                                text = it.md_text
                                            )
                                        }
                                        is BookmarkingWidgetSettingsResponse -> {
                                            // The title and bookmark list are copied unchanged.
                                            val _hideMobile = it._hideMobile == true

                                            WidgetSettings.BookmarkingWidgetSettings(
                                                hideMobile = _hideMobile,
                                                title = it._title,
                                                bookmarks = it._bookmarks,
                                            )
                                        }
                                        is ImageWidgetSettingsResponse -> {
                                            // When _image is null, both imageId and imageSenderId
                                            // become null through the safe calls. The URL and link
                                            // target are copied as they are.
                                            val _hideMobile = it._hideMobile == true

                                            WidgetSettings.ImageWidgetSettings(
                                                hideMobile = _hideMobile,
                                                imageId = it._image?.id,
                                                imageSenderId = it._image?.senderId,
                                                url = it._url,
                                                linkTarget = it._linkTarget
                                            )
                                        }
                                        is VideoWidgetSettingsResponse -> {
                                            // Only the URL is taken from an underscore field. The
                                            // title and description come from the response's plain
                                            // fields.
                                            val _hideMobile = it._hideMobile == true

                                            WidgetSettings.VideoWidgetSettings(
                                                hideMobile = _hideMobile,
                                                url = it._url,
                                                title = it.title,
                                                description = it.description
                                            )
                                        }
                                        is DividerWidgetSettingsResponse -> {
                                            // The divider's text is copied unchanged.
                                            val _hideMobile = it._hideMobile == true

                                            WidgetSettings.DividerWidgetSettings(
                                                hideMobile = _hideMobile,
                                                text = it.text
                                            )
                                        }
                                        is CalloutWidgetSettingsResponse -> {
                                            // The alert type is found by comparing the response's
                                            // alertClass with each constant's alertClass value,
                                            // not by constant name. Inside let, it is the
                                            // alertClass string, which shadows the outer response,
                                            // and type shadows the function parameter of the same
                                            // name.
                                            val _hideMobile = it._hideMobile == true

                                            val calloutAlertType: CalloutAlertType? =
                                                it._callout.alertClass.let {
                                                    // firstOrNull scans the constants in declaration
                                                    // order and returns the first match. It returns null
                                                    // when none matches, and the null then becomes
                                                    // UNSUPPORTED at construction. For example, a class
                                                    // string that no constant declares yields
                                                    // UNSUPPORTED.
                                                    CalloutAlertType.values().firstOrNull { type ->
                                                        it == type.alertClass
                                                    }
                                                }

                                            // The matched alert type is stored under the name
                                            // calloutScreen.
                                            WidgetSettings.CalloutWidgetSettings(
                                                hideMobile = _hideMobile,
                                                text = it.md_text,
                                                calloutScreen = calloutAlertType ?: CalloutAlertType.UNSUPPORTED,
                                            )
                                        }
                                        is ButtonWidgetSettingsResponse -> {
                                            // The button style is resolved the same way as the
                                            // callout: by matching btnClass against each
                                            // ButtonType's btnClass. An unmatched class becomes
                                            // ButtonType.UNSUPPORTED instead of throwing.
                                            val _hideMobile = it._hideMobile == true

                                            val buttonType: ButtonType? =
                                                it._button.btnClass.let { clss ->
                                                    ButtonType.values().firstOrNull { type ->
                                                        clss == type.btnClass
                                                    }
                                                }

                                            // text and _url pass through unchanged. Only the
                                            // button type has a fallback.
                                            WidgetSettings.ButtonWidgetSettings(
                                                hideMobile = _hideMobile,
                                                text = it.text,
                                                url = it._url,
                                                buttonType = buttonType ?: ButtonType.UNSUPPORTED
                                            )
                                        }
                                        is UserProfileWidgetSettingsResponse -> {
                                            // The selected user is copied as it is, and showInfo
                                            // defaults to false when absent.
                                            val _hideMobile = it._hideMobile == true

                                            WidgetSettings.UserProfileWidgetSettings(
                                                hideMobile = _hideMobile,
                                                selectedUser = it._selectedUser,
                                                showInfo = it._showInfo ?: false,
                                            )
                                        }
                                        is SingleFileWidgetSettingsResponse -> {
                                            // Each of the four hide flags defaults to false, so a
                                            // field missing from the response shows that part of
                                            // the file. The file id, sender id and title pass
                                            // through unchanged.
                                            val _hideMobile = it._hideMobile == true

                                            WidgetSettings.SingleFileWidgetSettings(
                                                hideMobile = _hideMobile,
                                                hideDate = it._hideDate ?: false,
                                                hideSender = it._hideSender ?: false,
                                                hidePreview = it._hidePreview ?: false,
                                                hideDownload = it._hideDownload ?: false,
                                                fileId = it._fileId,
                                                senderId = it._senderId,
                                                title = it.title,
                                            )
                                        }
                                        is MediaWidgetSettingsResponse -> {
                                            // The album and media values are copied as they are.
                                            val _hideMobile = it._hideMobile == true

                                            WidgetSettings.MediaWidgetSettings(
                                                hideMobile = _hideMobile,
                                                album = it.album,
                                                media = it._media,
                                            )
                                        }
                                        is RTEWidgetSettingsResponse -> {
                                            // The HTML content is passed through without any
                                            // processing or default.
                                            val _hideMobile = it._hideMobile == true

                                            WidgetSettings.RTEWidgetSettings(
                                                hideMobile = _hideMobile,
                                                htmlContent = it.html_content
                                            )
                                        }
                                        is PollWidgetSettingsResponse -> {
                                            // All poll fields are copied one to one, with no
                                            // defaults. Nullability therefore depends entirely on
                                            // the response and settings types.
                                            val _hideMobile = it._hideMobile == true

                                            WidgetSettings.PollWidgetSettings(
                                                hideMobile = _hideMobile,
                                                frozen = it._frozen,
                                                showResults = it._showResults,
                                                anonymous = it._anonymous,
                                                question = it.question,
                                                description = it.description,
                                                maxAnswers = it._maxAnswers,
                                                nextOptionId = it._nextOptionId,
                                                options = it._options
                                            )
                                        }
                                        is EmptyWidgetSettingsResponse -> WidgetSettings.HiddenWidgetSettings
                                    }
                                }
                            )
                            // Only widgets that passed both skip checks are added. A layout where
                            // every widget is hidden or unknown still succeeds, with an empty
                            // list.
                            result.add(widget)
                        }
                    }
                }
                // Emits exactly once, after every row and slot has been processed. A collector
                // sees either the complete list or nothing, never a partial result.
                flow.emit(Response.success(result))
            } else throw IllegalStateException()
        }
    } catch (ex: Exception) {
        // Any exception that escapes networkBoundResource, including the IllegalStateException
        // thrown for a bad response, is handed to the shared error handler. It is not rethrown, so
        // the caller's flow ends normally without a widget list.
        widgetRepositoryImpl.errorHandler.handle(ex)
    }
}
