/*
 * Binds sender search results into an avatar row: the sender's name plus either a loaded avatar
 * image or initials text. Only SearchSenderEntity is drawn, and every other type is listed and
 * ignored. Both branches set both views' visibility, so a recycled row takes the state of the
 * current item and not the previous one.
 */
package ui.chat.holder

import android.view.View
import app.glide.CenterCropTransform
import app.glide.RoundedCornersTransform
import app.image.AvatarImageLoader
import app.search.SearchResultItem
import app.ui.binding.ItemAvatarBinding
import com.quaranix.reisser.engage.android.R
import app.common2.stripHtml
import app.common2.systemDpToPx

class AvatarViewHolder(
    private val binding: ItemAvatarBinding,
    private val imageLoader: AvatarImageLoader,
) :
    BaseChatViewHolder(binding.root) {

    /**
     * Stored for every type before the type check, so the base field follows each bind.
     */
    override fun bind(uiModel: SearchResultItem) {
        this.uiModel = uiModel;
        when (uiModel) {
            is SearchResultItem.SearchSenderEntity -> {
                binding.nameView.text = uiModel.name.stripHtml()

                val url = uiModel.avatarUrl
                val initials = uiModel.displayNameInitials
                // A null or empty URL shows the initials instead. INVISIBLE, unlike GONE, keeps
                // the hidden view's layout space in both branches.
                if (url.isNullOrEmpty()) {
                    binding.avatarImageView.visibility = View.INVISIBLE
                    binding.initialsView.visibility = View.VISIBLE
                    binding.initialsView.text = initials
                } else {
                    // Initials are hidden first so a recycled row that used to show initials
                    // doesn't keep them over the image.
                    binding.initialsView.visibility = View.INVISIBLE
                    binding.avatarImageView.visibility = View.VISIBLE

                    // Transforms are passed in order: center-crop, then rounded corners with the
                    // pixel size systemDpToPx gives for 5. The placeholder shows while loading and
                    // the error icon if loading fails.
                    imageLoader.loadImageWithPlaceholder(url)
                        .transform(
                            CenterCropTransform(),
                            RoundedCornersTransform(5.systemDpToPx())
                        )
                        .placeholder(R.drawable.ic_image_place_holder)
                        .error(R.drawable.ic_error_outline)
                        .into(binding.avatarImageView)
                }
            }

            is SearchResultItem.SearchTimelinePostEntity,
            is SearchResultItem.SearchTimelineCommentEntity,
            is SearchResultItem.SearchEventEntity,
            is SearchResultItem.SearchEventCommentEntity,
            is SearchResultItem.SearchEventContentEntity,
            is SearchResultItem.SearchInternalFolderEntity,
            is SearchResultItem.SearchSuggestion,
            is SearchResultItem.SearchElementContentEntity,
            is SearchResultItem.SearchTaskContentEntity,
            is SearchResultItem.SearchWikiArticleEntity,
            is SearchResultItem.SearchSectionHeader,
            is SearchResultItem.SearchBlogArticleEntity,
            is SearchResultItem.SearchSectionFooter,
            is SearchResultItem.SearchFileCommentEntity,
            is SearchResultItem.SearchFileEntity -> {
                // doNothing
            }
        }
    }
}
