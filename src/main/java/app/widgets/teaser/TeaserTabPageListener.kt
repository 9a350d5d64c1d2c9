/*
 * Keeps the tab indicator in step with the endless pager. It records the latest selected page and,
 * once a scroll settles back to idle, selects the matching indicator tab. tabs must hold pageCount
 * tabs before this callback fires, or the lookup fails.
 */
package app.widgets.teaser

import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout

internal class TeaserTabPageListener(
    internal val tabLayout: TabLayout,
    internal val viewPager: ViewPager2,
    internal val pageCount: Int
) : ViewPager2.OnPageChangeCallback() {

    private var scrollState: Int = ViewPager2.SCROLL_STATE_IDLE

    private var position: Int = 0

    internal val tabs = mutableListOf<TabLayout.Tab>()

    override fun onPageScrollStateChanged(state: Int) {
        val previousScrollState = scrollState
        scrollState = state

        // make sure TabLayout keeps it's position on the correct screen
        if (scrollState == ViewPager2.SCROLL_STATE_IDLE && previousScrollState != ViewPager2.SCROLL_STATE_IDLE) {
            // Maps the endless position onto a tab. For example, page 301 with 3 slides selects
            // tab 1.
            tabLayout.selectTab(tabs[position % pageCount], true)
        }
    }

    override fun onPageSelected(position: Int) {
        this.position = position
    }
}
