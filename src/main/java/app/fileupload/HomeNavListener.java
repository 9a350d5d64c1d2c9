package app.fileupload;

import com.quaranix.messenger.android.feature.home.HomeActivity;

public final class HomeNavListener implements qd.f_2.b_2, qd.f_2.c_2 {
    public final HomeActivity activity;

    /**
     * The kind argument is accepted but not stored; only the activity is kept.
     */
    public HomeNavListener(final HomeActivity activity, final int kind) {
        this.activity = activity;
    }
}
