/*
 * Deferred action that either moves a ViewPager2 to a page or reports a position to a
 * PositionCallback. The constructor that is used fixes classId at 0 or 1. Both store the target as
 * a plain Object, which run casts back to the matching type.
 */
package app.news;

import androidx.viewpager2.widget.ViewPager2;

import pager.PositionCallback;

import kotlin.jvm.internal.Intrinsics;

public final class ViewPagerPageRunnable implements Runnable {
    public final int classId;
    public final Object target;
    public final int position;

    /**
     * Here the int argument is the page position, not a branch id; the branch id comes from which
     * constructor is called.
     */
    public ViewPagerPageRunnable(ViewPager2 viewPager2, int i) {
        this.classId = 0;
        this.target = viewPager2;
        this.position = i;
    }

    public ViewPagerPageRunnable(PositionCallback positionCallback, int i) {
        this.classId = 1;
        this.target = positionCallback;
        this.position = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.classId) {
            case 0:
                ViewPager2 viewPager2 = (ViewPager2) this.target;
                int i = this.position;
                // The one-argument setCurrentItem scrolls to the page with a smooth animation.
                viewPager2.setCurrentItem(i);
                return;
            default:
                PositionCallback positionCallback = (PositionCallback) this.target;
                int i3 = this.position;
                Intrinsics.checkNotNullParameter(positionCallback, "this$0");
                positionCallback.onPosition(i3);
                return;
        }
    }
}
