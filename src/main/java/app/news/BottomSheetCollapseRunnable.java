/*
 * Deferred task that collapses the news-details bottom sheet. Both values of the constructor's
 * integer take the same path. Each looks up the BottomSheetBehavior attached to the binding's
 * bottomSheet view and sets its state to 4, which is BottomSheetBehavior.STATE_COLLAPSED.
 */
package app.news;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import app.ui.binding.FragmentNewsDetailsBinding;


import kotlin.jvm.internal.Intrinsics;

public final class BottomSheetCollapseRunnable implements Runnable {
    public final int classId;
    public final FragmentNewsDetailsBinding binding;

    public BottomSheetCollapseRunnable(FragmentNewsDetailsBinding fragmentNewsDetailsBinding, int i) {
        this.classId = i;
        this.binding = fragmentNewsDetailsBinding;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.classId) {
            case 0:
                FragmentNewsDetailsBinding fragmentNewsDetailsBinding = this.binding;
                Intrinsics.checkNotNullParameter(fragmentNewsDetailsBinding, "$this_with");
                // BottomSheetBehavior.from throws if the view's layout params do not carry a
                // BottomSheetBehavior, so this must run after the sheet is laid out inside its
                // CoordinatorLayout.
                BottomSheetBehavior.from(fragmentNewsDetailsBinding.bottomSheet).setState(4);
                return;
            default:
                FragmentNewsDetailsBinding fragmentNewsDetailsBinding2 = this.binding;
                Intrinsics.checkNotNullParameter(fragmentNewsDetailsBinding2, "$this_with");
                BottomSheetBehavior.from(fragmentNewsDetailsBinding2.bottomSheet).setState(4);
                return;
        }
    }
}
