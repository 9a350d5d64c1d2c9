/*
 * Turns Boolean LiveData updates into UI reactions on a BaseActivity. The kind given to the
 * constructor chooses the reaction. Kind 0 shows the activity's loading dialog on true and hides
 * it on false. Any other kind opens the security screen when it gets false, but only for a
 * logged-in user with app lock enabled.
 */
package app.callbacks;

import androidx.lifecycle.Observer;

import base.BaseActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityObserver implements Observer {
    public final int kind;
    public final BaseActivity activity;

    public ActivityObserver(BaseActivity baseActivity, int i) {
        this.kind = i;
        this.activity = baseActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int i = this.kind;
        BaseActivity baseActivity = this.activity;
        Boolean bool = (Boolean) obj;
        // Kind 0 is the only value with its own case, so every other int reaches the app-lock
        // branch.
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(baseActivity, "$act");
                Intrinsics.checkNotNullExpressionValue(bool, "it");
                if (bool.booleanValue()) {
                    baseActivity.getLoadingDialog().show();
                } else {
                    baseActivity.getLoadingDialog().hide();
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(baseActivity, "this$0");
                // All three conditions must hold. A true value, a logged-out session or a disabled
                // app lock leaves the screen unchanged.
                if (baseActivity.getSettings().isLoggedIn() && baseActivity.isAppLockEnabled() && !bool.booleanValue()) {
                    timber.log.Timber.d("AppLock, goToPasswordScreen");
                    baseActivity.getFeature().openSecurity(false, null);
                    return;
                }
                return;
        }
    }
}
