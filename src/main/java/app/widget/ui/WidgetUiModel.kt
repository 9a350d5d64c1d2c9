/*
 * Holds the display state for each kind of widget as a closed set of immutable data classes, one
 * per widget kind. Code that renders a widget picks the matching subclass and reads only that
 * subclass's fields.
 */
package app.widget.ui

import androidx.lifecycle.LiveData
import app.model.LatestBlogArticle
import app.model.LatestFiles
import app.model.PollAnswer
import app.model.Sender
import com.quaranix.messenger.android.io.persistence.data.WikiArticleWidget

/**
 * Because the class is sealed, a `when` expression over it can cover every subclass without an
 * else branch, and adding a subclass breaks such expressions until they handle it.
 */
sealed class WidgetUiModel {


    data class BlogArticlesWidgetUiModel(val latestBlogs: List<LatestBlogArticle>) : WidgetUiModel()
    data class LatestFilesWidgetUiModel(val latestFilesData: LatestFiles?) : WidgetUiModel()
    data class WikiArticleWidgetUiModel(val wikiArticleWidgetData: WikiArticleWidget?) :
        WidgetUiModel()
    data class BlogArticleWidgetUiModel(val blogArticleWidgetData: LatestBlogArticle?) :
        WidgetUiModel()

    data class LatestWikiArticlesWidgetUiModel(val latestWikiArticles: List<WikiArticleWidget>) :
        WidgetUiModel()

    data class VideoWidgetUiModel(val thumbnailUrl: String?) : WidgetUiModel()

    /**
     * The three label fields are LiveData, so they can change after construction, and data-class
     * equality compares them by instance, not by their current value.
     */
    data class UserProfileWidgetUiModel(
        val id: String,
        val displayName: String,
        val email: String?,
        val mobileNumber: String?,
        val jobTitle: String?,
        val department: String?,
        val avatar: String?,
        val color: String?,
        val displayNameInitials: String,
        val emailLabel: LiveData<String>,
        val phoneLabel: LiveData<String>,
        val departmentLabel: LiveData<String>,
        val externalWorkspaceMember: Boolean,
    ) : WidgetUiModel()

    data class SingleFileWidgetUiModel(
        val id: String?,
        val parentId: String?,
        val displayName: String?,
        val fileType: String?,
        val fileDate: Long,
        val authorName: String?,
        val sender: Sender?,
    ) : WidgetUiModel()

    /**
     * totalAnswers and voteLimitReached are passed in beside the answer list rather than computed
     * from it.
     */
    data class PollWidgetAnswerUiModel(
        val totalAnswers: Int,
        val voteLimitReached: Boolean,
        val pollAnswer: List<PollAnswer>
    ) : WidgetUiModel()

}
