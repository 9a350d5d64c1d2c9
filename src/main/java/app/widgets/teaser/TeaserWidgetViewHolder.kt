/*
 * Binds a teaser widget. It sizes the item from the settings' width:height format, fills a
 * horizontal ViewPager2 with an endless slide adapter, draws one indicator tab per slide and
 * advances the pager on a timer. The holder is its own coroutine scope, combining the supplied
 * context with a replaceable SupervisorJob. Cancelling and replacing that job is how unbind and
 * each loop restart stop the previous autoplay. The slide callback toggles autoPlayAllowed, which
 * the loop checks on every tick, so false pauses advancing without ending the loop.
 */
package app.widgets.teaser

import android.view.View
import androidx.cardview.widget.CardView
import androidx.viewpager2.widget.ViewPager2
import app.channel.store.SessionPrefs
import app.common2.systemDensityScale
import app.common2.systemDpToPx
import app.chat.attachment.getScreenWidth
import app.features.UrlNavigator
import app.homepage.widgets.WidgetViewHolder
import app.image.AvatarImageLoader
import app.widget.ui.WidgetEntry
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings
import com.quaranix.reisser.engage.android.R
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class TeaserWidgetViewHolder(
    view: View,
    private val imageLoader: AvatarImageLoader,
    private val urlNavigator: UrlNavigator,
    private val sharedPrefsStorage : SessionPrefs,
    private val coroutineCtx: CoroutineContext,
    private val insetCard: Boolean
) : WidgetViewHolder(view), CoroutineScope {

    private var job: Job = SupervisorJob()
    private var autoPlayAllowed = true
    private var registeredPageListener: TeaserTabPageListener? = null

    override val coroutineContext: CoroutineContext
        get() = coroutineCtx + job

    override fun bind(widget: WidgetEntry, position: Int) {
        val settings = widget.settings as WidgetSettings.TeaserWidgetSettings

        val screenWidth = itemView.context.getScreenWidth()
        val layoutParams = itemView.layoutParams

        // The ratio stays 3 when format is null or cannot be parsed. "16:9" gives about 1.78, so a
        // 1080 px wide screen gets a 607 px tall item.
        var ratio = 3.0f
        settings.format?.let { format ->
            try {
                val widthHeight = format.split(':')
                ratio = widthHeight[0].toFloat() / widthHeight[1].toFloat()
            } catch (exception: Exception) {
                // malformed formats keep the default ratio
            }
        }
        // "custom" has no colon, so parsing above falls into the catch. The height instead comes
        // from imageHeight in dp, or 1 dp when that is unset.
        layoutParams.height = if (settings.format == "custom") {
            systemDpToPx(settings.imageHeight ?: 1)
        } else {
            (screenWidth / ratio).toInt()
        }

        // The starting item, slides.size * 100, is a multiple of the slide count, so the pager
        // opens on the first slide. For example, three slides start at item 300, which maps to
        // slides[0].
        itemView.findViewById<ViewPager2>(R.id.teaserWidgetViewPager).run {
            // On true with several slides, the loop restarts and waits a full delay again. On
            // false the loop keeps running but stops advancing.
            adapter = TeaserSlideAdapter(settings.slides, imageLoader, urlNavigator, sharedPrefsStorage) {
                scrollingAllowed ->
                if (scrollingAllowed && settings.slides.size > 1) startAutoPlayLoop(settings)
                autoPlayAllowed = scrollingAllowed
            }
            orientation = ViewPager2.ORIENTATION_HORIZONTAL
            offscreenPageLimit = 1

            // start well inside the endless item range
            currentItem = settings.slides.size * 100
        }

        if (insetCard) {
            itemView
                .findViewById<CardView>(R.id.teaserWidgetContainer)
                .setContentPadding(systemDensityScale(16), 0, systemDensityScale(16), 0)
        } else {
            itemView.findViewById<CardView>(R.id.teaserWidgetContainer)
                .setContentPadding(0, 0, 0, 0)
        }

        // A recycled holder first drops the listener from its previous bind, so that old callback
        // stops selecting tabs on this pager.
        registeredPageListener?.let {
            itemView.findViewById<ViewPager2>(R.id.teaserWidgetViewPager).unregisterOnPageChangeCallback(it)
        }
        registeredPageListener = null

        if (settings.slides.size > 1) {
            itemView.findViewById<TabLayout>(R.id.teaserWidgetViewPagerIndicator).visibility = View.VISIBLE
            val pageListener = TeaserTabPageListener(
                itemView.findViewById(R.id.teaserWidgetViewPagerIndicator),
                itemView.findViewById(R.id.teaserWidgetViewPager),
                settings.slides.size
            )
            with(pageListener) {
                if (tabs.size > 0) {
                    throw IllegalStateException("Already attached!")
                }
                // Clears tabs left from an earlier bind before adding one per slide.
                tabLayout.removeAllTabs()
                // one non-clickable indicator tab per slide
                for (index in 0 until pageCount) {
                    val tab = tabLayout.newTab()
                    tab.view.isClickable = false
                    tabLayout.addTab(tab, index)
                    tabs.add(tab)
                }
                // Registered only after every tab exists, because the listener indexes tabs by
                // position modulo pageCount.
                viewPager.registerOnPageChangeCallback(this)
                registeredPageListener = this
            }
        } else {
            itemView.findViewById<TabLayout>(R.id.teaserWidgetViewPagerIndicator).visibility = View.GONE
        }

        if (settings.slides.size > 1) {
            startAutoPlayLoop(settings)
        }
    }

    /**
     * Cancelling ends the autoplay loop. A fresh job is installed so the scope can launch again on
     * the next bind.
     */
    override fun unbind() {
        job.cancel()
        job = SupervisorJob()
    }

    /**
     * Cancels any running loop, then waits autoPlayDelay seconds before each attempt to move one
     * page forward. For example, a delay of 5 waits 5000 ms.
     */
    internal fun startAutoPlayLoop(
        settings: WidgetSettings.TeaserWidgetSettings
    ) {
        job.cancel()
        job = SupervisorJob()
        launch {
            delay(settings.autoPlayDelay * 1000L)
            while (true) {
                // Advances only while autoplay is not paused and the adapter reports more than one
                // item. A missing adapter counts as 0 items.
                if (autoPlayAllowed && itemView.findViewById<ViewPager2>(R.id.teaserWidgetViewPager)
                        .adapter?.itemCount ?: 0 > 1
                ) {
                    itemView.findViewById<ViewPager2>(R.id.teaserWidgetViewPager).run {
                        // Adding one needs no wrap, because the endless item count leaves
                        // practically unbounded room.
                        setCurrentItem(currentItem + 1)
                    }
                }
                delay(settings.autoPlayDelay * 1000L)
            }
        }
    }
}
