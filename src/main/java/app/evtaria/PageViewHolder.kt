/*
 * Binds one page row: the avatar or initials, the name, a pluralized subscriber count, a
 * subscription button whose icon, label and enabled state follow the page's subscription, and an
 * optional cover badge. The bound item is kept in currentItem so that click actions such as
 * OpenPageAction can read it later. Button clicks go to PageClickHandler with this holder and the
 * page.
 */
package app.evtaria

import android.view.View
import androidx.core.content.ContextCompat
import app.common2.dpToPx
import app.image.AvatarImageLoader
import app.list.ItemViewHolder
import app.repository2.StringProvider
import app.ui.binding.AdapterItemPageBinding
import com.quaranix.messenger.android.io.persistence.data.Page
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.quaranix.reisser.engage.android.R
import java.text.DecimalFormat
import java.text.NumberFormat

class PageViewHolder(
    private val binding: AdapterItemPageBinding,
    private val imageLoader: AvatarImageLoader,
    val onActionClickPage: PageActionListener,
    private val translationsRepository: StringProvider
) : ItemViewHolder<View, PageItem>(binding.root) {

    private val decimalFormat: NumberFormat = DecimalFormat.getIntegerInstance()
    var currentItem: PageItem? = null

    /**
     * A null item, which placeholders allow, only clears currentItem and leaves the views as they
     * were.
     */
    override fun bind(item: PageItem?) {
        currentItem = item as PageItem?
        if (item != null) {
            val page = item.page
            val pageAvatar = page.imageUrls?.avatar
            val pageTitle = page.initials
            val pageIcon = binding.pageImageView
            val pageTxt = binding.pageImageReplacementInitial
            // Initials replace a null or blank avatar; INVISIBLE rather than GONE keeps the hidden
            // view's space, so the row layout stays the same.
            if (pageAvatar.isNullOrBlank()) {
                pageTxt.visibility = View.VISIBLE
                pageTxt.text = pageTitle
                pageIcon.visibility = View.INVISIBLE
            } else {
                pageTxt.visibility = View.INVISIBLE
                pageIcon.visibility = View.VISIBLE
                imageLoader.loadImageWithPlaceholder(pageAvatar)
                    .transform(
                        CenterCrop(),
                        RoundedCorners(view.context.dpToPx(5))
                    )
                    .placeholder(R.drawable.ic_image_place_holder)
                    .error(R.drawable.ic_error_outline)
                    .into(pageIcon)
            }
            binding.pageDescription.text = page.displayName

            // A null count shows as 0; the integer format groups digits by locale, e.g. 12345
            // becomes "12,345" in US English, while the raw count picks the plural form.
            val pageCount = page.subscriberCount?.toInt() ?: 0
            val subscribers = decimalFormat.format(pageCount)
            binding.subtitle =
                translationsRepository.getLiveQuantityString(
                    R.plurals.page_subscribers_count,
                    pageCount,
                    subscribers
                )

            val subsButton = binding.pageButton
            // Auto-subscribed pages get a pin and a disabled button, and no click listener is set;
            // subscribed pages pass 0 and other pages pass 1 to PageClickHandler.
            if (page.autoSubscribed) {
                subsButton.icon =
                    ContextCompat.getDrawable(
                        view.context,
                        R.drawable.ic_pin_alt
                    )
                binding.title = translationsRepository.getLiveString(R.string.page_auto_subscribed_button)
                subsButton.isEnabled = false
            } else if (page.subscribed) {
                subsButton.icon = ContextCompat.getDrawable(view.context, R.drawable.ic_button_check)
                binding.title = translationsRepository.getLiveString(R.string.page_unsubscribe_button)
                subsButton.isEnabled = true
                subsButton.setOnClickListener(PageClickHandler(this, page, 0))
            } else if (page.subscribed == false) {
                subsButton.icon = null
                binding.title = translationsRepository.getLiveString(R.string.page_subscribe_button)
                subsButton.isEnabled = true
                subsButton.setOnClickListener(PageClickHandler(this, page, 1))
            }

            // Without a cover the badge is GONE, so it takes up no space.
            if (page.hasCover()) {
                binding.pageBadge.visibility = View.VISIBLE
                imageLoader.loadImageWithPlaceholder(page.imageUrls?.cover.toString()).into(binding.pageBadge)
            } else {
                binding.pageBadge.visibility = View.GONE
            }
            // Applies title and subtitle to the views now instead of on the next frame, so a
            // recycled row does not show the previous page's text.
            binding.executePendingBindings()
        }
    }

}

/** The initials shown in place of a missing avatar. */
private val Page.initials get() = displayNameInitials

/** Whether the user is subscribed automatically and cannot unsubscribe. */
private val Page.autoSubscribed get() = autoSubscribe
