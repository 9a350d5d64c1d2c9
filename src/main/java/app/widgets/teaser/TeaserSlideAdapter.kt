/*
 * Feeds teaser slides to a RecyclerView as an endless loop. With more than one slide it reports a
 * huge item count and maps each position back onto the slide list by modulo. Each bound holder
 * gets its background image center-cropped through the image loader, the headline text, and a
 * gradient that shows only when a headline exists. It also gets click and touch listeners built
 * from the holder. The holder is created with the real slide count, which binding reads back to
 * give the headline a 40 dp bottom margin with several slides and 16 dp with one.
 */
package app.widgets.teaser

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.channel.store.SessionPrefs
import app.chat.attachment.setVisibleIfNotEmpty
import app.common2.systemDpToPx
import app.features.UrlNavigator
import app.home.notifications.SwitchingClickListener
import app.image.AvatarImageLoader
import app.timeline.createpost.TeaserSlideTouchListener
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.quaranix.messenger.android.io.persistence.data.TeaserSlide
import com.quaranix.reisser.engage.android.R

class TeaserSlideAdapter internal constructor(
    private val slides: List<TeaserSlide>,
    private val imageLoader: AvatarImageLoader,
    private val urlNavigator: UrlNavigator,
    private val sharedPrefsStorage: SessionPrefs,
    private val scrollingAllowedHandler: (Boolean) -> Unit
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        // With two or more slides the count is Int.MAX_VALUE, so paging can go on practically
        // forever. Zero or one slide gives the real size, which turns the looping off.
        return if (slides.size > 1) Int.MAX_VALUE else slides.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as TeaserSlideViewHolder).run {
            // Folds the endless position back into range. For example, position 302 with 3 slides
            // shows slides[2].
            val teaserSlide = slides[position % slides.size]
            val imageUrl = teaserSlide.image
            // A null image skips the load entirely.
            imageUrl?.let {
                imageLoader.loadImageWithPlaceholder(it)
                    .apply(
                        RequestOptions()
                            .transform(CenterCrop())
                    ).into(view.findViewById<AppCompatImageView>(R.id.teaserSlideBackgroundImage))
            }

            view.findViewById<TextView>(R.id.teaserSlideText).text = teaserSlide.headline

            setVisibleIfNotEmpty(
                view.findViewById<AppCompatImageView>(R.id.teaserSlideGradient), teaserSlide.headline
            )

            view.findViewById<ConstraintLayout>(R.id.teaserSlideContainer)
                .setOnClickListener(
                    SwitchingClickListener(
                        teaserSlide,
                        holder
                    )
                )

            // The holder given to both listeners carries scrollingAllowedHandler, the callback
            // through which the widget pauses or resumes autoplay.
            view.findViewById<ConstraintLayout>(R.id.teaserSlideContainer)
                .setOnTouchListener(
                    TeaserSlideTouchListener(holder)
                )

            (view.findViewById<TextView>(R.id.teaserSlideText)
                .layoutParams as ConstraintLayout.LayoutParams).bottomMargin =
                if (slideCount > 1) systemDpToPx(40) else systemDpToPx(16)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // slideCount gets slides.size, the real number of slides, not the endless item count
        // returned by getItemCount.
        return TeaserSlideViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.adapter_item_homepage_widget_teaser_slide, parent, false),
            imageLoader, urlNavigator, sharedPrefsStorage, slides.size, scrollingAllowedHandler
        )
    }
}

/** Shows [view] only while [text] has something to show. */
private fun setVisibleIfNotEmpty(view: android.view.View, text: String?) = view.setVisibleIfNotEmpty(text)
