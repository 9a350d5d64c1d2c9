/*
 * Shows wiki articles as a stack of WikiDetailsFragments, starting with the id in the
 * "wikiAppClickedWikiId" extra. Each onArticleLoaded callback adds another article on the back
 * stack with a slide animation. Back is held while the top fragment has its bottom navigation
 * enabled.
 */
package com.quaranix.messenger.android.feature.apps.wikis

import android.os.Bundle
import base.BaseActivity
import com.quaranix.messenger.android.io.persistence.data.WikiArticle
import com.quaranix.reisser.engage.android.R
import app.wiki.WikiArticleListener
import app.wiki.WikiDetailsFragment

class WikiAppActivity : BaseActivity(R.layout.activity_wiki_app),
    WikiArticleListener {

    override fun onArticleLoaded(wikiArticle: WikiArticle) = showArticle(wikiArticle.id, addToBackStack = true, animate = true)

    override fun onBackPressed() {
        val currentFragment = supportFragmentManager.fragments.lastOrNull()
        // Back is passed on only when there is no fragment or the top one reports bottom
        // navigation disabled; otherwise it is swallowed. The cast requires every fragment here to
        // be a WikiDetailsFragment.
        if (currentFragment == null || !(currentFragment as WikiDetailsFragment).isBottomNavEnabled()) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) showArticle(intent.getStringExtra("wikiAppClickedWikiId").orEmpty(), addToBackStack = false, animate = false)
    }

    fun showArticle(wikiId: String, addToBackStack: Boolean, animate: Boolean) {
        supportFragmentManager.beginTransaction().apply {
            if (animate) setCustomAnimations(
                android.R.anim.slide_in_left,
                android.R.anim.slide_out_right,
                android.R.anim.slide_in_left,
                android.R.anim.slide_out_right
            )
            add(R.id.wikiFragmentContainer, WikiDetailsFragment().also { fragment ->
                fragment.arguments = intent.extras?.apply { putString("wikiAppClickedWikiId", wikiId) }
            })
            if (addToBackStack) addToBackStack(wikiId)
        }.commit()
    }
}
