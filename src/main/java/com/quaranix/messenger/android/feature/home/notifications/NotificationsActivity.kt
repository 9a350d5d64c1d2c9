/*
 * Hosts a FeedsContainerFragment set to the NOTIFICATIONS feed type under a toolbar whose title
 * comes from the launching intent. As the fragment's news action listener, it forwards retries and
 * news clicks back to that fragment. It also toggles the toolbar: the toolbar is hidden while a
 * news item's details are open and shown again on retry.
 */
package com.quaranix.messenger.android.feature.home.notifications

import android.os.Bundle
import android.view.View
import app.channel.store.NewsItem
import app.news.FeedsContainerFragment
import app.news.NewsActionListener
import app.ui.clicks.ClickActionListener
import com.quaranix.messenger.android.databinding.ActivityOtherAppsBinding
import com.quaranix.messenger.android.feature.home.news.FeedType
import com.quaranix.reisser.engage.android.R
import com.hoc081098.viewbindingdelegate.viewBinding

class NotificationsActivity : app.main.ToolbarActivity(R.layout.activity_other_apps), NewsActionListener {

    private val binding by viewBinding(ActivityOtherAppsBinding::bind)
    private var feedFragment: FeedsContainerFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.let { actionBar ->
            actionBar.title = intent.getStringExtra("senderName") ?: ""
        }
        binding.toolbar.setNavigationOnClickListener(ClickActionListener(this))

        // The fragment is looked up by tag first, so after recreation the instance the fragment
        // manager restored is reused. Only a newly built instance gets the feed type argument.
        var feedFragment = supportFragmentManager.findFragmentByTag("tag_feeds_container_fragment")
        if (feedFragment == null) {
            feedFragment = FeedsContainerFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("feedType", FeedType.NOTIFICATIONS)
                }
            }
        }
        val fragment = feedFragment as FeedsContainerFragment
        this.feedFragment = fragment
        // A restored fragment is already added, and adding a fragment twice throws, so the
        // transaction runs only for a new instance.
        if (!fragment.isAdded) {
            supportFragmentManager.beginTransaction()
                .add(binding.container.id, fragment, "tag_feeds_container_fragment")
                .commit()
        }
    }

    /**
     * This screen does not show a loading state, so the call is accepted and ignored.
     */
    override fun showLoading(isLoading: Boolean) {}

    override fun onRetry() {
        feedFragment?.showFeeds()
        binding.toolbar.visibility = View.VISIBLE
    }

    override fun onNewsClicked(newsItem: NewsItem) {
        feedFragment?.openNewsDetails(newsItem)
        binding.toolbar.visibility = View.GONE
    }
}
