/*
 * Binds a news list row: sender, title, teaser, short date, an optional teaser image, and either a
 * sender avatar or an initial. bind keeps the item in the public newsItem field and falls back to
 * News.default when the item is null. The visibility of each view is set on every bind, so
 * recycled rows carry no stale state.
 */
package app.news

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.channel.store.NewsItem
import app.common2.dpToPx
import app.common2.formatShortDate
import app.image.AvatarImageLoader
import app.list.ItemViewHolder
import app.list.ListItem
import app.model.News
import app.chat.attachment.spanWith
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.quaranix.reisser.engage.android.R

class NewsItemViewHolder(
    view: View,
    private val imageLoader: AvatarImageLoader,
    userId: String
) : ItemViewHolder<View, NewsItem>(view) {

    @JvmField var newsItem: NewsItem? = null



    override fun bind(item: NewsItem?) {
        newsItem = item as NewsItem?
        val news = (newsItem?.news ?: News.default)
        itemView.findViewById<TextView>(R.id.newsItemSenderName).text = news.senderName
        news.originalAuthor?.also {
            // A publishAsAuthor of null counts as true here, so only an explicit false replaces
            // the original author with the sender's name.
            val authorName = if (newsItem?.news?.publishAsAuthor == false) {
                newsItem?.news?.senderName
            } else {
                it.displayName
            }
            SpannableString(
                itemView.context.getString(
                    R.string.shared_published_by_format,
                    authorName
                )
            ).spanWith(authorName.toString()) {
                what = ForegroundColorSpan(ContextCompat.getColor(itemView.context, R.color.action_color))
                flags = Spanned.SPAN_INCLUSIVE_INCLUSIVE
            }
        }
        itemView.findViewById<TextView>(R.id.newsItemTeaser).text = news.teaserText
        itemView.findViewById<TextView>(R.id.newsItemTitle).text = news.title
        // A missing publish date clears the time text instead of leaving a recycled value in
        // place.
        itemView.findViewById<TextView>(R.id.newsItemTime).text = news.publishDate?.formatShortDate() ?: ""
        news.teaserImageUrl?.also {
            imageLoader
                .loadImageWithPlaceholder(it)
                .into(itemView.findViewById<ImageView>(R.id.newsItemImage))

            itemView.findViewById<ImageView>(R.id.newsItemImage).visibility = View.VISIBLE
        } ?: let { itemView.findViewById<ImageView>(R.id.newsItemImage).visibility = View.GONE }
        val avatarUrl = news.senderAvatarImageUrl
        // The initial is the first character of the sender name, so "Newsroom" gives "N"; a null
        // name gives null text.
        val initials = news.senderName?.take(1)
        val iconView = itemView.findViewById<ImageView>(R.id.pageAvatarImage)
        val labelView = itemView.findViewById<TextView>(R.id.pageAvatarReplacementInitial)
        // Blank URLs also count as missing; INVISIBLE, rather than GONE, keeps the hidden view's
        // layout space.
        if (avatarUrl.isNullOrBlank()) {
            iconView.visibility = View.INVISIBLE
            labelView.visibility = View.VISIBLE
            labelView.text = initials
        } else {
            labelView.visibility = View.INVISIBLE
            iconView.visibility = View.VISIBLE
            // Crops the image to fill, then rounds the corners by 5 dp converted to pixels; a
            // placeholder shows while loading and an error icon on failure.
            imageLoader.loadImageWithPlaceholder(avatarUrl)
                .transform(CenterCrop(), RoundedCorners(itemView.context.dpToPx(5)))
                .placeholder(R.drawable.ic_image_place_holder)
                .error(R.drawable.ic_error_outline)
                .into(iconView)
        }
    }
}
