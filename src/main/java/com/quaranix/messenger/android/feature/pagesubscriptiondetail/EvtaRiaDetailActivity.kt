/*
 * Shows one page's header and its news feed, driven by the view model's page and auto-subscribed
 * LiveData, which PageDetailsObserver instances receive. Opening a news item hands it to the feed
 * fragment and removes the collapsing header. Retry shows the feeds and brings the header back,
 * and back closes an open news item before it leaves the screen. onUpdate toggles the subscription
 * in the view model's scope unless the page is auto-subscribed.
 */
package com.quaranix.messenger.android.feature.pagesubscriptiondetail

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import app.news.FeedsContainerFragment
import app.news.NewsActionListener
import app.evtaRia.PageDetailsObserver
import app.evtaRia.EvtaRiaCallback
import app.evtaRia.EvtaRiaClickListener
import base.BaseActivity
import com.quaranix.messenger.android.io.persistence.data.Page
import com.quaranix.reisser.engage.android.R
import com.google.android.material.appbar.CollapsingToolbarLayout
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.image.AvatarImageLoader
import app.channel.store.NewsItem

class EvtaRiaDetailActivity : BaseActivity(), NewsActionListener, EvtaRiaCallback {

    @JvmField
    var subscriptionPending: Boolean = false
    /**
     * Every use here is null-safe, so while this is null, retry and news clicks do nothing to the
     * feed and back falls through to the default.
     */
    var detailFragment: FeedsContainerFragment? = null

    companion object {
        const val initialTabIndex = 0
    }

    val viewModel: EvtaRiaDetailViewModel by viewModel()

    private val imageLoader: AvatarImageLoader by inject()

    /** The image loader, read by the page header observer. */
    val pageRepositoryLazy: Lazy<AvatarImageLoader> = inject()

    /**
     * Reverses onNewsClicked: the header is shown again and its collapsing scroll is turned back
     * on once the feeds are back.
     */
    override fun onRetry() {
        detailFragment?.showFeeds()
        findViewById<CollapsingToolbarLayout>(R.id.pageSubCollapsingToolbar).run {
            visibility = View.VISIBLE
            setCollapsingScrollFlags(this, true)
        }
    }

    override fun onNewsClicked(newsItem: NewsItem) {
        detailFragment?.openNewsDetails(newsItem)
        findViewById<CollapsingToolbarLayout>(R.id.pageSubCollapsingToolbar).run {
            visibility = View.GONE
            setCollapsingScrollFlags(this, false)
        }
    }

    override fun onBackPressed() {
        // The == true check makes a null fragment count as no news shown, so back then leaves the
        // screen.
        if (detailFragment?.isNewsDetailsShown == true) {
            detailFragment?.onBackPressed()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_page_subscription_detail)
        setSupportActionBar(findViewById(R.id.toolbar))
        viewModel.pageLiveData.observe(
            this,
            PageDetailsObserver(this, 0)
        )

        findViewById<Toolbar>(R.id.toolbar).run {
            setNavigationOnClickListener(EvtaRiaClickListener(this@EvtaRiaDetailActivity, 0))
            val drawable = navigationIcon
            drawable?.setTint(
                ContextCompat.getColor(
                    this@EvtaRiaDetailActivity,
                    R.color.white
                )
            )
        }

        findViewById<FrameLayout>(R.id.subscribeToPageLayout)
            .setOnClickListener(EvtaRiaClickListener(this, 1))

        // A toolbar keeps one navigation listener, so this one replaces the listener set above.
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener(
            EvtaRiaClickListener(this, 2)
        )

        viewModel.isAutoSubscribedLiveData.observe(
            this,
            PageDetailsObserver(this, 1)
        )
    }

    override fun showLoading(loading: Boolean) {
    }

    override fun onUpdate() {
        // Before any page data arrives, the check runs on Page.EMPTY; the toggle below reads the
        // data again when it runs and does nothing if there is none.
        val page: Page = viewModel.pageLiveData.value?.data ?: Page.EMPTY

        if (page.isAutoSubscribed) return

        // Runs in the view model's scope on its database dispatcher, so the toggle outlives a
        // recreated activity and stops only when the view model is cleared.
        viewModel.launch {
            viewModel.pageLiveData.value?.data?.let {
                viewModel.pageRepository.toggleSubscription(it)
            }
        }
    }

    /**
     * Dark status bar icons, for the collapsed (white) toolbar.
     */
    fun setLightStatusBar() {
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true
    }

    /**
     * Light status bar icons again, over the expanded header.
     */
    fun clearLightStatusBar() {
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = false
    }
}
