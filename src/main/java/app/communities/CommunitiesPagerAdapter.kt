/*
 * Feeds ViewPager2 three community list pages. Each page learns its CommunityLocalType from a name
 * stored under "communityLocalType" in its arguments. The template fragments in fragments fix the
 * page count and order. createFragment never hands out a template; it returns a new fragment
 * carrying a copy of the template's arguments, because FragmentStateAdapter takes over the
 * fragments it receives.
 */
package app.communities

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.quaranix.messenger.android.io.persistence.data.CommunityLocalType

class CommunitiesPagerAdapter(fragment: FragmentActivity) :
    FragmentStateAdapter(fragment.supportFragmentManager, fragment.lifecycle) {

    /**
     * Built once in init; createFragment returns new instances with their arguments, and list order sets tab
     * order: JOINED, ALL, INVITATIONS.
     */
    val fragments: List<CommunitiesListFragment>

    /**
     * The count follows the template list, so adding a template adds a page.
     */
    override fun getItemCount(): Int {
        return fragments.size
    }

    override fun createFragment(position: Int): Fragment {
        return CommunitiesListFragment().apply {
            // The copy keeps the page from sharing the template's Bundle. requireArguments would
            // throw if a template had no arguments, but init gives each template some.
            arguments = Bundle(fragments[position].requireArguments())
        }
    }

    init {
        fragments = listOf(
            CommunitiesListFragment().apply {
                arguments = (Bundle().apply {
                    putString(
                        "communityLocalType",
                        CommunityLocalType.JOINED.name
                    )
                })
            },
            CommunitiesListFragment().apply {
                arguments = (Bundle().apply {
                    putString(
                        "communityLocalType",
                        CommunityLocalType.ALL.name
                    )
                })
            },
            CommunitiesListFragment().apply {
                arguments = (Bundle().apply {
                    putString(
                        "communityLocalType",
                        CommunityLocalType.INVITATIONS.name
                    )
                })
            })
    }
}
