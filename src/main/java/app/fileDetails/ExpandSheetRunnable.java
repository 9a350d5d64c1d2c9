/*
 * Collapses the bottom sheet that wraps the file details fragment container when run; the variant
 * is stored, but both branches do the same thing.
 */
package app.fileDetails;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.quaranix.messenger.android.feature.fileDetails.FileDetailsActivity;
import com.quaranix.reisser.engage.android.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class ExpandSheetRunnable implements Runnable {

    public final int variant;

    @NonNull
    public final FileDetailsActivity activity;

    @Override
    public final void run() {
        switch (variant) {
            case 0: {
                FrameLayout container = activity.findViewById(R.id.fileDetailsFragmentContainer);
                // BottomSheetBehavior.from throws IllegalArgumentException if the container is not
                // a CoordinatorLayout child with a BottomSheetBehavior, and findViewById must find
                // the container, so the activity's layout has to be in place before run.
                BottomSheetBehavior<FrameLayout> sheetBehavior = BottomSheetBehavior.from(container);
                sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                return;
            }
            default: {
                FrameLayout container = activity.findViewById(R.id.fileDetailsFragmentContainer);
                BottomSheetBehavior<FrameLayout> sheetBehavior = BottomSheetBehavior.from(container);
                sheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                return;
            }
        }
    }

    public ExpandSheetRunnable(@NonNull FileDetailsActivity activity, int variant) {
        this.variant = variant;
        this.activity = activity;
    }
}
