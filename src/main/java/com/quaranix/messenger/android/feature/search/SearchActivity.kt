/*
 * Hosts the search screen: a SearchFragment sits in a frame container, and a filters fragment can
 * be stacked on top of it. The activity receives the callbacks for opening a page, opening a
 * community, clearing filters and dismissing filters. When a community cannot be opened, it shows
 * a no-permission message through the view model.
 */
package com.quaranix.messenger.android.feature.search

import android.os.Bundle
import android.widget.FrameLayout
import androidx.lifecycle.Observer
import base.BaseActivity
import com.quaranix.messenger.android.io.network.exceptions.CantAccessCommunitiesException
import com.quaranix.messenger.android.io.persistence.data.Community
import com.quaranix.messenger.android.io.persistence.data.Page
import com.quaranix.reisser.engage.android.R
import app.communities.CommunityDismissListener
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.evtaria.PageOpenListener
import search.SearchFilterCallbacks
import search.SearchFiltersFragment
import search.SearchFragment
import search.SearchViewModel
import app.timeline.details.TimelineObserver
import app.chat.attachment.hideKeyboard

class SearchActivity : BaseActivity(), PageOpenListener, CommunityDismissListener, SearchFilterCallbacks {

    private val viewModel: SearchViewModel by viewModel()

    /**
     * Reuses a SearchFragment the fragment manager already holds, such as one restored after
     * recreation, and creates one only when none exists.
     */
    private val searchFragment by lazy {
        supportFragmentManager.fragments.filterIsInstance<SearchFragment>().firstOrNull() ?: SearchFragment()
    }

    override fun onCommunityDismiss(item: Community) {
        // When access to communities is refused, the details screen is not opened; the observer is
        // replaced so that only one TimelineObserver reacts to each refusal.
        try {
            navigator.openCommunityDetails(item.id)
        } catch (e: CantAccessCommunitiesException) {
            viewModel.noPermissionSubtitle.removeObservers(this)
            viewModel.noPermissionSubtitle.observe(this, TimelineObserver(this))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)

        // After recreation the fragment manager restores the fragment itself, so it is added only
        // on a fresh start to avoid a second copy.
        if (savedInstanceState == null)
            supportFragmentManager.beginTransaction()
                .add(findViewById<FrameLayout>(R.id.fragmentContainer).id, searchFragment)
                .commit()

        viewModel.results.observe(this, Observer {
        })
    }

    override fun onPageOpen(pageItem: Page) {
        navigator
            .openPage(pageItem.id)
    }

    /**
     * Hides the keyboard and pushes the filters fragment onto the back stack, so Back returns to
     * the search results.
     */
    override fun onClearAll() {
        findViewById<FrameLayout>(R.id.fragmentContainer).hideKeyboard()
        supportFragmentManager.beginTransaction()
            .add(findViewById<FrameLayout>(R.id.fragmentContainer).id, SearchFiltersFragment())
            .addToBackStack(null)
            .commit()
    }

    override fun onDismiss() {
        // Posting the current search term again makes its observers run once more with the same
        // value.
        searchFragment.viewModel.searchTerm.run {
            postValue(value)
        }
        // With exactly one back-stack entry, the filters fragment is popped directly; in every
        // other case a normal back press is performed.
        if (supportFragmentManager.backStackEntryCount == 1)
            supportFragmentManager.popBackStack()
        else
            onBackPressed()
    }

    companion object {
        const val INITIAL_INDEX = 0
    }
}
