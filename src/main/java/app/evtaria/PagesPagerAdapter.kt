/*
 * Feeds a ViewPager2 two page-list tabs in a fixed order: subscribed pages first, then all pages.
 * The `fragments` list holds template fragments that carry only their arguments, and
 * createFragment builds a new fragment from the template at the given position.
 */
package app.evtaria

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.quaranix.messenger.android.io.persistence.data.Page.Companion.PageLocalType

class PagesPagerAdapter(fragment: FragmentActivity) : FragmentStateAdapter(fragment.supportFragmentManager, fragment.lifecycle) {
    val fragments = listOf(
        PageListFragment().apply {
            this.arguments = Bundle().apply {
                this.putString("pageLocalType", PageLocalType.SUBSCRIBED.name)
            }
        },
        PageListFragment().apply {
            this.arguments = Bundle().apply {
                this.putString("pageLocalType", PageLocalType.ALL.name)
            }
        }
    )

    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment = PageListFragment().apply {
        // A new fragment is returned on every call, with a copy of the template's Bundle, so no
        // two fragments share one arguments object.
        this.arguments = Bundle(fragments[position].arguments)
    }

}
