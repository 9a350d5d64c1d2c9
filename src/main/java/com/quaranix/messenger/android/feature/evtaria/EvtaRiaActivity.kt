/*
 * Shows a screen of pages, with a toolbar holding back and search buttons over a tab strip joined
 * to a pager. onCreate wires the views in a fixed order. The pager gets its adapter before
 * TabLayoutMediator.attach runs, because attach fails on a pager that has no adapter. The mediator
 * then titles each tab through a callback object built on this activity. Swiping the pager is
 * turned off, so the page changes only when a tab is chosen.
 */
package com.quaranix.messenger.android.feature.evtaria

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import app.di.CallbackDispatcher
import app.evtaria.PagesPagerAdapter
import app.evtaria.EvtaRiaClickListener
import base.BaseActivity
import com.quaranix.reisser.engage.android.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class EvtaRiaActivity : BaseActivity() {

    /**
     * This is a Lazy holder, not the adapter itself: the adapter is built on the first read of
     * value in onCreate, once the activity is set up.
     */
    val pageAdapter = lazy {
        PagesPagerAdapter(this)
    }

    companion object {
        const val initialTabIndex = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_page_subscription)
        setSupportActionBar(findViewById(R.id.detail_screen_toolbar))
        supportActionBar?.setCustomView(null)

        (findViewById<Toolbar>(R.id.detail_screen_toolbar).layoutParams as AppBarLayout.LayoutParams).scrollFlags = 5
        findViewById<TextView>(R.id.detail_screen_toolbar_title).text = getString(R.string.pages_title)

        findViewById<ImageButton>(R.id.detail_screen_toolbar_back)
            .setOnClickListener(EvtaRiaClickListener(this, 0))

        findViewById<ImageView>(R.id.detailScreenToolbarSearch).run {
            visibility = View.VISIBLE
            setOnClickListener(EvtaRiaClickListener(this@EvtaRiaActivity, 1))
        }

        findViewById<ViewPager2>(R.id.pagesViewPager).run {
            adapter = pageAdapter.value
            isUserInputEnabled = false
        }

        findViewById<TabLayout>(R.id.pagesTabLayout).run {
            setSelectedTabIndicatorColor(ContextCompat.getColor(context, R.color.action_color))
            setTabGravity(TabLayout.GRAVITY_CENTER)
            tabMode = TabLayout.MODE_SCROLLABLE
        }

        TabLayoutMediator(
            findViewById(R.id.pagesTabLayout),
            findViewById(R.id.pagesViewPager),
            CallbackDispatcher(this)
        ).attach()
    }

    /**
     * Titles the tab at [position] in the pager's order (subscribed, all); the tab mediator's
     * configuration callback calls this.
     */
    fun configureTab(tab: TabLayout.Tab, position: Int) {
        // Position 0 gets the subscribed title, and any other position, not only 1, gets the all
        // title.
        tab.text = getString(if (position == 0) R.string.pages_tab_subscribed else R.string.pages_tab_all)
    }
}
