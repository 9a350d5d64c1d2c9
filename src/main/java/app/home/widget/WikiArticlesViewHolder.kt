/*
 * Binds a wiki-article row from the entry's uiModel, not from its settings. When the model carries
 * article data, that data fills the title, date, image, text and teaser views. When the data is
 * null, only the teaser label is shown. Four views each get their own WikiArticleClickListener,
 * built with a different int from 0 to 3. The short view names used here are the private extension
 * properties at the end of the file.
 */
package app.home.widget

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import app.chat.attachment.spanWith
import app.common2.formatShortDate
import app.homepage.widgets.WidgetViewHolder
import app.image.AvatarImageLoader
import app.repository2.StringProvider
import app.ui.binding.BlogArticleItemBinding
import app.widget.ui.WidgetEntry
import app.widget.ui.WidgetUiModel
import com.quaranix.messenger.android.feature.AppNavigator
import com.quaranix.reisser.engage.android.R

/**
 * ViewHolder for a widget showing wiki articles. Wraps a [BlogArticleItemBinding] to display
 * and handle user input from the wiki articles widget.
 *
 * @see BlogArticleItemBinding.
 */
class WikiArticlesViewHolder constructor(
  val binding: BlogArticleItemBinding,
  val navigator: AppNavigator,
  private val translationRepository: StringProvider,
  private val imageLoader: AvatarImageLoader
) :
  WidgetViewHolder(binding.root) {
  override fun bind(widget: WidgetEntry, position: Int) {

    // Only BlogArticleWidgetUiModel is handled; any other model leaves every view as it was last
    // bound.
    val uiModel = widget.uiModel

    if (uiModel is WidgetUiModel.BlogArticleWidgetUiModel) {
      val wikiArticleWidget = uiModel.blogArticleWidgetData

      // These two visibilities are always opposite: with article data the item layout shows and
      // the teaser label is gone, and with null data it is the reverse.
      binding.itemLayout.visibility = wikiArticleWidget?.let { View.VISIBLE } ?: View.GONE
      binding.teaserLabel.visibility = wikiArticleWidget?.let { View.GONE } ?: View.VISIBLE

      // The not-found text is set on every bind, whether or not an article follows.
      binding.setTextData(
        translationRepository.getLiveString(R.string.widget_wiki_article_not_found)
      )

      wikiArticleWidget?.let { wikiArticle ->

        binding.title.apply {
          text = wikiArticle.senderName

          setOnClickListener(
            WikiArticleClickListener(wikiArticle, this@WikiArticlesViewHolder, 0)
          )
        }

        // A null modified date writes "", so the previous article's date is never left behind.
        binding.senderName.text =
          wikiArticle.modified?.let { date -> date.formatShortDate() } ?: ""

        binding.image.apply {
          // The image loads only when both the wide file id and the wide sender id are non-null.
          // If either one is missing, the view is hidden and no load is started.
          if (wikiArticle.teaserImageWideFileId != null && wikiArticle.teaserImageWideSenderId != null) {
            visibility = View.VISIBLE

            imageLoader.loadImageWithPlaceholder(wikiArticle.teaserImageWideUrl)
              .into(this)
          } else {
            visibility = View.GONE
          }
        }

        binding.source.text = wikiArticle.title

        // A null teaser text also writes "", clearing the previous article's text.
        binding.readMore.text = wikiArticle.teaserText ?: ""

        // The format string gets the read-more label and an empty string as its two arguments. The
        // result is wrapped in a SpannableString so that the part below can be coloured.
        val publishedDate = SpannableString(
          "${
            binding.root.resources.getString(R.string.widget_latest_wiki_articles_date_target_format,
              binding.root.resources.getString(R.string.timeline_read_more),
              ""
            )
          }"
        )

        // Colours the read-more label within that string with action_color. Text inserted at
        // either edge of the span does not take the colour.
        publishedDate.spanWith(binding.root.resources.getString(R.string.timeline_read_more)) {
          span = ForegroundColorSpan(
            ContextCompat.getColor(binding.root.context, R.color.action_color)
          )
          flags = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        }

        binding.publishedDate.apply {
          text = publishedDate
          setOnClickListener(
            WikiArticleClickListener(this@WikiArticlesViewHolder, wikiArticle, 1)
          )
        }

        // The whole row gets a listener of its own, so a tap outside the four other wired views
        // still reaches a WikiArticleClickListener.
        binding.parentView.setOnClickListener(
          WikiArticleClickListener(this, wikiArticle, 2)
        )

        binding.teaserText.apply {
          text = wikiArticle.appDisplayname
          setOnClickListener(
            WikiArticleClickListener(wikiArticle, this@WikiArticlesViewHolder, 3)
          )
        }
      }
    }
  }
}

/* The article row's views under the short names this holder uses. */
private val BlogArticleItemBinding.itemLayout: androidx.constraintlayout.widget.ConstraintLayout get() = blogArticleItemLayout
private val BlogArticleItemBinding.title: com.google.android.material.textview.MaterialTextView get() = blogArticleTitle
private val BlogArticleItemBinding.senderName: com.google.android.material.textview.MaterialTextView get() = blogArticleSenderName
private val BlogArticleItemBinding.image: androidx.appcompat.widget.AppCompatImageView get() = blogArticleImage
private val BlogArticleItemBinding.source: com.google.android.material.textview.MaterialTextView get() = blogArticleSource
private val BlogArticleItemBinding.readMore: com.google.android.material.textview.MaterialTextView get() = blogArticleReadMore
private val BlogArticleItemBinding.publishedDate: com.google.android.material.textview.MaterialTextView get() = blogArticlePublishedDate
private val BlogArticleItemBinding.parentView: androidx.constraintlayout.widget.ConstraintLayout get() = blogParentView
private val BlogArticleItemBinding.teaserText: com.google.android.material.textview.MaterialTextView get() = blogArticleTeaserText
