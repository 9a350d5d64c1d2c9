package app.news

import androidx.viewpager2.widget.ViewPager2
import com.quaranix.messenger.android.feature.apps.AppKey

/**
 * Tells the host which app a feed tab shows whenever the user moves to another tab; apps whose
 * key names no [AppKey] are not reported.
 */
class FeedPageChangeCallback(private val fragment: HomeFeedsFragment) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        val key = fragment.feedsTabAdapter.getApp(position).key
        AppKey.values().firstOrNull { it.value == key }?.let { fragment.appTabListener?.onAppSelected(it) }
    }
}
