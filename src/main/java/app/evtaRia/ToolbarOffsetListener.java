/*
 * Watches the app bar's scroll offset and, when the collapsing toolbar's visible height crosses
 * 1.2 times its minimum height, recolors the navigation icon and toggles a light status bar on the
 * activity. The activity's subscriptionPending field stores the last collapsed state between
 * calls.
 */
package app.evtaRia;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.quaranix.messenger.android.feature.pagesubscriptiondetail.EvtaRiaDetailActivity;
import com.quaranix.reisser.engage.android.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class ToolbarOffsetListener implements AppBarLayout.OnOffsetChangedListener {

    @NonNull
    public final EvtaRiaDetailActivity activity;

    public ToolbarOffsetListener(@NonNull EvtaRiaDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Visible height is the full height plus the offset, which is zero when expanded and
        // negative while collapsing.
        final double offsetTop = ((CollapsingToolbarLayout) activity.findViewById(R.id.pageSubCollapsingToolbar))
                .getHeight() + verticalOffset;
        // Example: height 600 and offset -460 give 140. If the minimum height is 120, the threshold is
        // 144, so 140 counts as collapsed.
        final boolean hasJustCollapsed = offsetTop < ViewCompat.getMinimumHeight((CollapsingToolbarLayout) activity.findViewById(R.id.pageSubCollapsingToolbar)) * 1.20;
        // Only a change of state does any work, so scroll events within the same state skip the
        // lookups and recoloring.
        if (activity.subscriptionPending != hasJustCollapsed) {
            activity.subscriptionPending = hasJustCollapsed;
            // Collapsed tints the icon action_color with a light status bar, and expanded tints it
            // white and clears the light status bar. A toolbar without a navigation icon skips the
            // tint.
            if (activity.subscriptionPending) {
                Drawable d = ((Toolbar) activity.findViewById(R.id.toolbar)).getNavigationIcon();
                if(d != null) {
                    d.setTint(ContextCompat.getColor(activity, R.color.action_color));
                }
                activity.setLightStatusBar();

            } else {
                Drawable d = ((Toolbar) activity.findViewById(R.id.toolbar)).getNavigationIcon();
                if(d != null) {
                    d.setTint(ContextCompat.getColor(activity, R.color.white));
                }
                activity.clearLightStatusBar();
            }
        }

    }
}
