/*
 * Shows one community's details with an embedded feed, and acts as both the news and the community
 * action listener for the views inside it. Community actions go to CommunityDetailsViewModel,
 * which exposes LiveData streams observed in onCreate by CommunityDetailsObserver instances told
 * apart by codes 0 to 4. Opening a news item and retrying swap the screen between news details and
 * feeds through detailsFragment, and they hide or show the collapsing toolbar to match. Back first
 * closes open news details, and only otherwise leaves the screen.
 */
package com.quaranix.messenger.android.feature.communities

import org.koin.android.ext.android.getKoin
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import com.quaranix.messenger.android.io.persistence.data.Community
import com.google.android.material.appbar.CollapsingToolbarLayout
import app.chat.attachment.setCollapsingScrollFlags
import app.channel.store.NewsItem
import app.communities.CommunityActionListener
import app.communities.CommunityDetailsObserver
import app.communities.CommunityDetailsObserver2
import app.communities.CommunityDetailsViewModel
import app.image.AvatarImageLoader
import app.news.FeedsContainerFragment
import app.news.NewsActionListener
import app.ui.clicks.ClickActionListener
import base.BaseActivity
import com.quaranix.reisser.engage.android.R
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class CommunityDetailsActivity : BaseActivity(), NewsActionListener,
    CommunityActionListener {
    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * The view model is resolved from Koin and scoped to this activity, so it survives
     * configuration changes.
     */
    val viewModel by viewModel<CommunityDetailsViewModel>()
    /**
     * Every use goes through a safe call, so news and retry actions only change the toolbar while
     * this is null.
     */
    var detailsFragment: FeedsContainerFragment? = null
    val imageLoader by lazy { getKoin().get<AvatarImageLoader>() }

    override fun onCommunityClick(community: Community) {
        viewModel.leaveCommunity(community)
    }

    override fun onRejectInvite(community: Community) {
        // Leaving runs in a coroutine, so the code below continues without waiting for it to
        // finish.
        launch {
            viewModel.leaveCommunity(community)
        }
        // A private community is closed right after its invite is rejected; through the override
        // below, this first closes open news details if any are shown.
        if (!community.isPublic) {
            onBackPressed()
        }
    }

    override fun onCommunityJoin(community: Community) {
        viewModel.joinCommunity(community)
    }

    override fun onCommunityLeave(community: Community) {
        viewModel.joinCommunity(community)
    }

    override fun onCommunityShare(community: Community) {
        viewModel.joinCommunity(community)
    }

    override fun showLoading(isLoading: Boolean) {
    }

    override fun onRetry() {
        // The feed list comes back, and the collapsing toolbar is shown again and made to collapse
        // on scroll.
        detailsFragment?.showFeeds()
        val appBarLayoutParams = findViewById<CollapsingToolbarLayout>(R.id.communityCollapsingToolbar)
        appBarLayoutParams.isVisible = true
        appBarLayoutParams.setCollapsingScrollFlags(true)
    }

    override fun onNewsClicked(newsItem: NewsItem) {
        detailsFragment?.openNewsDetails(newsItem)
        val appBarLayoutParams = findViewById<CollapsingToolbarLayout>(R.id.communityCollapsingToolbar)
        // Hides the collapsing toolbar and turns off its collapsing scroll flags while news
        // details fill the screen.
        appBarLayoutParams.isVisible = false
        appBarLayoutParams.setCollapsingScrollFlags(false)
    }

    override fun onCommunityOpen(item: Community) {
    }

    /**
     * Opens the details screen of a community.
     */
    fun openCommunity(community: Community) = navigator.openCommunityDetails(community.slug ?: community.id)


    override fun onBackPressed() {
        // Close the open news details first, otherwise leave the screen
        if (detailsFragment?.isNewsDetailsShown == true) detailsFragment?.onBackPressed()
        else onBackPressedDispatcher.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_community_details)
        setSupportActionBar(findViewById(R.id.toolbar))
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener(ClickActionListener(this))

        // The community mediator uses a single shared observer instance rather than one bound to
        // this activity.
        viewModel.communityMediator.observe(this, CommunityDetailsObserver2.INSTANCE)
        // Each observer gets the activity and a code, and that code decides which stream it
        // handles: details, navigation, members, pending state or leave errors.
        viewModel.communityDetails.observe(this, CommunityDetailsObserver(this, 0))
        viewModel.navigationEvents.observe(this, CommunityDetailsObserver(this, 1))
        viewModel.communityMembers.observe(this, CommunityDetailsObserver(this, 2))
        viewModel.isPending.observe(this, CommunityDetailsObserver(this, 3))
        viewModel.leaveErrors.observe(this, CommunityDetailsObserver(this, 4))
    }
}
