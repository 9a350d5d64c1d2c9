/*
 * Hosts one FeedsContainerFragment that shows the feed of a single app, with the toolbar title
 * taken from the "senderName" extra. Clicking a news item asks the fragment to open its details
 * and hides the toolbar. Retry asks it to show the feed again and makes the toolbar visible.
 */
package com.quaranix.messenger.android.feature.apps

import android.os.Bundle
import android.view.View
import base.BaseActivity
import com.quaranix.messenger.android.databinding.ActivityOtherAppsBinding
import com.quaranix.messenger.android.feature.home.news.FeedType
import com.quaranix.reisser.engage.android.R
import com.hoc081098.viewbindingdelegate.viewBinding
import navigation.NavigationClickListener
import app.news.FeedsContainerFragment
import app.news.NewsActionListener
import app.channel.store.NewsItem

class OtherAppsActivity : BaseActivity(R.layout.activity_other_apps), NewsActionListener {

    private val binding by viewBinding(ActivityOtherAppsBinding::bind)
    private var feedsFragment: FeedsContainerFragment? = null

    override fun showLoading(show: Boolean) {}

    override fun onRetry() {
        feedsFragment?.showFeeds()
        binding.toolbar.visibility = View.VISIBLE
    }

    override fun onNewsClicked(newsItem: NewsItem) {
        feedsFragment?.openNewsDetails(newsItem)
        binding.toolbar.visibility = View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.title = intent.getStringExtra("senderName").orEmpty()
        binding.toolbar.setNavigationOnClickListener(NavigationClickListener(this))

        val tag = "tag_feeds_container_fragment"
        // Looking the fragment up by tag first reuses the one restored after recreation instead of
        // creating a second copy.
        feedsFragment =
            (supportFragmentManager.findFragmentByTag(tag) ?: FeedsContainerFragment()
                .apply {
                    // The starting intent's extras are passed on with feedType set to SINGLE_APP;
                    // with no extras the fragment gets null arguments.
                    arguments = intent.extras?.apply { putSerializable("feedType", FeedType.SINGLE_APP) }
                }) as FeedsContainerFragment

        // A restored fragment is already added, so the transaction runs only for a newly created
        // one.
        if (feedsFragment?.isAdded == false) {
            supportFragmentManager.beginTransaction().apply {
                add(binding.fragmentContainer.id, feedsFragment!!, tag)
            }.commit()
        }
    }
}
