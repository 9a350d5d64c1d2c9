/*
 * Hosts the communities screen: a toolbar, a title observed from the string provider, and a
 * ViewPager2 of community lists linked to a TabLayout. TabLayoutMediator creates the tabs from the
 * pager adapter and titles each one through configureTab via a CallbackDispatcher. Back and search
 * clicks go to CommunitiesListClickListener with codes 0 and 1. When the launching intent sets
 * showInviteList, the invitations tab is selected once the tabs exist. The tab order, the titles
 * in configureTab and the CommunityLocalType ordinals must stay in step.
 */
package com.quaranix.messenger.android.feature.communities

import org.koin.android.ext.android.getKoin
import android.os.Bundle
import android.widget.ImageButton
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.viewpager2.widget.ViewPager2
import app.communities.CommunitiesListClickListener
import app.communities.CommunitiesPagerAdapter
import app.di.CallbackDispatcher
import app.repository2.StringProvider
import app.ui.clicks.ObserverDispatcher
import base.BaseActivity
import com.quaranix.messenger.android.io.persistence.data.CommunityLocalType
import com.quaranix.reisser.engage.android.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class CommunitiesListActivity : BaseActivity() {
    companion object {
        const val DEFAULT_TAB_POSITION = 0
    }

    /**
     * Lazy, so the pager adapter is built on first use in onCreate, after the activity exists.
     */
    private val pagerAdapter by lazy {
        CommunitiesPagerAdapter(this)
    }
    private val translationsRepository by lazy {
        getKoin().get<StringProvider>()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_communities_list)

        setSupportActionBar(findViewById(R.id.detail_screen_toolbar))

        // Clears any custom view so the support action bar shows only the toolbar's own views.
        supportActionBar?.setCustomView(null)

        val layoutParams = findViewById<Toolbar>(R.id.detail_screen_toolbar).layoutParams as AppBarLayout.LayoutParams
        // SCROLL makes the toolbar scroll off as the page content scrolls up, and ENTER_ALWAYS
        // brings it back as soon as scrolling reverses.
        layoutParams.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS

        // The title arrives as LiveData and is applied through ObserverDispatcher while the
        // activity is started, so a later translation change updates it.
        translationsRepository.getLiveString(R.string.communities_title).observe(this, ObserverDispatcher(this))
        findViewById<ImageButton>(R.id.detail_screen_toolbar_back).setOnClickListener(
            CommunitiesListClickListener(
                this,
                0
            )
        )

        val searchIcon = findViewById<ImageView>(R.id.detailScreenToolbarSearch)
        searchIcon.isVisible = true
        searchIcon.setOnClickListener(CommunitiesListClickListener(this, 1))

        findViewById<ViewPager2>(R.id.communitiesViewPager).apply {
            adapter = pagerAdapter
            // Swiping is off, so the page changes only when a tab is selected.
            isUserInputEnabled = false
        }
        findViewById<TabLayout>(R.id.communitiesTabLayout).run {
            setSelectedTabIndicatorColor(ContextCompat.getColor(context, R.color.action_color))
            tabGravity = TabLayout.GRAVITY_CENTER
            tabMode = TabLayout.MODE_SCROLLABLE
        }

        TabLayoutMediator(
            findViewById(R.id.communitiesTabLayout),
            findViewById(R.id.communitiesViewPager),
            CallbackDispatcher(this)
        ).attach()

        // This runs after attach(), because the tabs exist only once the mediator has populated
        // them; getTabAt returns null for an index out of range, and the safe call then does
        // nothing.
        val showInviteList = intent.getBooleanExtra("showInviteList", false)
        if (showInviteList) {
            findViewById<TabLayout>(R.id.communitiesTabLayout).getTabAt(CommunityLocalType.INVITATIONS.ordinal)?.select()
        }
    }

    /**
     * Titles the tab at [position] in the pager's order (joined, all, invitations); the tab
     * mediator's configuration callback calls this.
     */
    fun configureTab(tab: TabLayout.Tab, position: Int) {
        tab.text = getString(
            when (position) {
                0 -> R.string.communities_tab_joined
                1 -> R.string.communities_tab_all
                else -> R.string.communities_tab_invitations
            }
        )
    }
}
