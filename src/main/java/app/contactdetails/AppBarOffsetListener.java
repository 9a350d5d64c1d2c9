/*
 * Recolours the contact details toolbar as the app bar scrolls. Each offset change decides whether
 * the collapsing toolbar counts as collapsed. Only when that result differs from the activity's
 * hasPendingChange flag does it update the flag. It then retints the navigation icon, the status
 * bar and the save and report menu items. That flag is the state shared with
 * ContactDetailsHandler, which reads it to pick the same menu tints.
 */
package app.contactdetails;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity;
import com.quaranix.reisser.engage.android.R;
import com.google.android.material.appbar.AppBarLayout;
import app.ui.binding.ActivityContactDetailsBinding;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    /**
     * Binding whose collapsingToolbar height is measured on every offset and whose toolbar
     * navigation icon is tinted.
     */
    public final ActivityContactDetailsBinding binding;
    /**
     * Activity that owns the hasPendingChange flag, the two menu items and the status bar and tint
     * methods called below.
     */
    public final ContactDetailsActivity activity;

    public AppBarOffsetListener(ActivityContactDetailsBinding activityContactDetailsBinding, ContactDetailsActivity contactDetailsActivity) {
        this.binding = activityContactDetailsBinding;
        this.activity = contactDetailsActivity;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        ActivityContactDetailsBinding activityContactDetailsBinding = this.binding;
        ContactDetailsActivity contactDetailsActivity = this.activity;
        KProperty<Object>[] properties = ContactDetailsActivity.bindingProperties;
        Intrinsics.checkNotNullParameter(activityContactDetailsBinding, "$this_with");
        Intrinsics.checkNotNullParameter(contactDetailsActivity, "this$0");
        Intrinsics.checkNotNullParameter(appBarLayout, "$noName_0");
        // Example: a toolbar 500 px tall with minimum height 100 gives a threshold of 120. An
        // offset of -390 leaves 110 visible, so collapsed becomes true. An offset of -370 leaves
        // 130 and stays false. verticalOffset is zero when fully expanded and grows more negative
        // as the bar collapses.
        boolean collapsed = false;
        // Treat the toolbar as collapsed once its visible height drops below 1.2x its minimum height
        if (((double) (activityContactDetailsBinding.collapsingToolbar.getHeight() + verticalOffset)) < ((double) ViewCompat.getMinimumHeight(activityContactDetailsBinding.collapsingToolbar)) * 1.2d) {
            collapsed = true;
        }
        // Work happens only on a change of state. The flag is written first, so the many offset
        // callbacks during one scroll retint only once per crossing of the threshold.
        if (contactDetailsActivity.hasPendingChange != collapsed) {
            contactDetailsActivity.hasPendingChange = collapsed;
            // The expanded state paints the navigation icon and both menu items white and clears
            // the light status bar. A toolbar without a navigation icon just skips the icon tint.
            if (!collapsed) {
                Drawable navigationIcon = activityContactDetailsBinding.toolbar.getNavigationIcon();
                if (navigationIcon != null) {
                    navigationIcon.setTint(ContextCompat.getColor(contactDetailsActivity, R.color.white));
                }
                contactDetailsActivity.clearLightStatusBar();
                contactDetailsActivity.tintMenuItem(R.color.white, contactDetailsActivity.saveMenuItem);
                contactDetailsActivity.tintMenuItem(R.color.white, contactDetailsActivity.reportMenuItem);
                return;
            }
            // The collapsed state applies action_color to the same three items and switches the
            // status bar to light.
            Drawable navigationIcon2 = activityContactDetailsBinding.toolbar.getNavigationIcon();
            if (navigationIcon2 != null) {
                navigationIcon2.setTint(ContextCompat.getColor(contactDetailsActivity, R.color.action_color));
            }
            contactDetailsActivity.setLightStatusBar();
            contactDetailsActivity.tintMenuItem(R.color.action_color, contactDetailsActivity.saveMenuItem);
            contactDetailsActivity.tintMenuItem(R.color.action_color, contactDetailsActivity.reportMenuItem);
        }
    }
}
