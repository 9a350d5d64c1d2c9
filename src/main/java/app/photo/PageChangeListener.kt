/*
 * Reports each newly selected ViewPager2 page to the activity as a one-based number, so page 0 is
 * shown as 1.
 */
package app.photo

import androidx.viewpager2.widget.ViewPager2

import com.quaranix.messenger.android.feature.photo.PhotoDetailActivity

class PageChangeListener(private val activity: PhotoDetailActivity) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        activity.updateTitle(position + 1)
    }
}
