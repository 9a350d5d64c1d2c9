package app.wiki;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.quaranix.reisser.engage.android.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BottomSheetCollapser implements Runnable {
    public final int type;
    public final WikiDetailsFragment owner;

    @Override
    public final void run() {
        int i = this.type;
        // Both variants collapse the bottom sheet holding the fragment container.
        if (i == 0) {
            Fragment fragment = this.owner;
            View root = fragment.getView();
            // Runs only while the fragment has a view and the container sits in a bottom sheet;
            // otherwise BottomSheetBehavior.from throws.
            BottomSheetBehavior.from(root != null ? root.findViewById(R.id.fragmentContainer) : null).setState(4);
        } else {
            Fragment fragment = this.owner;
            View root = fragment.getView();
            BottomSheetBehavior.from(root != null ? root.findViewById(R.id.fragmentContainer) : null).setState(4);
        }
    }

    public BottomSheetCollapser(WikiDetailsFragment wikiDetailsFragment, int i) {
        this.type = i;
        this.owner = wikiDetailsFragment;
    }
}
