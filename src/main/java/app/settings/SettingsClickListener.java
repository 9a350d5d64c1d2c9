/*
 * Handles taps on the settings screen, with the type given at construction choosing the action.
 * Type 0 finishes the activity, and type 1 opens SecurityActivity through the activity's
 * AppNavigator. Types 2 to 4 only post a SettingsItem (feedback, licenses or content language) to
 * the view model's selectedItem, so the response happens wherever that value is observed. Every
 * other type opens the system notification settings for this app.
 */
package app.settings;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.view.View;

import com.quaranix.messenger.android.feature.AppNavigator;
import com.quaranix.messenger.android.feature.settings.SettingsActivity;
import com.quaranix.messenger.android.feature.settings.SettingsItem;
import com.quaranix.messenger.android.feature.settings.password.SecurityActivity;

import kotlin.reflect.KProperty;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsClickListener implements View.OnClickListener {
    public final int type;
    public final SettingsActivity activity;

    public SettingsClickListener(SettingsActivity settingsActivity, int type) {
        this.type = type;
        this.activity = settingsActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Each branch reads the activity captured in the constructor and ends with return, so
        // exactly one action runs per tap.
        switch (this.type) {
            case 0:
                SettingsActivity settingsActivity = this.activity;
                KProperty[] lazyKeysArr = SettingsActivity.propertyDelegates;
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                settingsActivity.finish();
                return;
            case 1:
                final SettingsActivity settingsActivity2 = this.activity;
                KProperty[] lazyKeysArr2 = SettingsActivity.propertyDelegates;
                Intrinsics.checkNotNullParameter(settingsActivity2, "this$0");
                AppNavigator navigator = settingsActivity2.getFeature();
                // forceUnlock is true exactly when the stored encrypted lock password is
                // non-empty, for example length 0 gives false. It is passed to the security screen
                // under key_force_unlock.
                boolean forceUnlock = settingsActivity2.getAppSettings().getEncryptedLockPassword().length() > 0;
                Objects.requireNonNull(navigator);
                Intent securityIntent = new Intent(navigator.activity, SecurityActivity.class);
                securityIntent.putExtra("key_force_unlock", forceUnlock);
                navigator.activity.startActivity(securityIntent);
                return;
            case 2:
                SettingsActivity settingsActivity3 = this.activity;
                KProperty[] lazyKeysArr3 = SettingsActivity.propertyDelegates;
                Intrinsics.checkNotNullParameter(settingsActivity3, "this$0");
                // postValue delivers the item asynchronously on the main thread, so it can be
                // called safely from a click and the observer reacts after this handler returns.
                settingsActivity3.getViewModel().selectedItem.postValue(SettingsItem.FEEDBACK);
                return;
            case 3:
                SettingsActivity settingsActivity4 = this.activity;
                KProperty[] lazyKeysArr4 = SettingsActivity.propertyDelegates;
                Intrinsics.checkNotNullParameter(settingsActivity4, "this$0");
                settingsActivity4.getViewModel().selectedItem.postValue(SettingsItem.LICENSES);
                return;
            case 4:
                SettingsActivity settingsActivity5 = this.activity;
                KProperty[] lazyKeysArr5 = SettingsActivity.propertyDelegates;
                Intrinsics.checkNotNullParameter(settingsActivity5, "this$0");
                settingsActivity5.getViewModel().selectedItem.postValue(SettingsItem.CONTENT_LANGUAGE);
                return;
            // Any type other than 0 to 4 lands here. SettingsObserver registers this listener with
            // type 5 for the notifications row.
            default:
                SettingsActivity settingsActivity6 = this.activity;
                KProperty[] lazyKeysArr6 = SettingsActivity.propertyDelegates;
                Intrinsics.checkNotNullParameter(settingsActivity6, "this$0");
                AppNavigator feature = settingsActivity6.getFeature();
                ApplicationInfo applicationInfo = settingsActivity6.getApplicationInfo();
                Intrinsics.checkNotNullExpressionValue(applicationInfo, "applicationInfo");
                Objects.requireNonNull(feature);
                Intrinsics.checkNotNullParameter(applicationInfo, "applicationInfo");
                Intent intent = new Intent();
                // The package is supplied both as the older app_package and app_uid extras and as
                // android.provider.extra.APP_PACKAGE, so that notification settings screens on
                // older and newer Android releases can each find the app.
                intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                intent.putExtra("app_package", "com.quaranix.reisser.engage.android");
                intent.putExtra("app_uid", applicationInfo.uid);
                intent.putExtra("android.provider.extra.APP_PACKAGE", "com.quaranix.reisser.engage.android");
                feature.activity.startActivity(intent);
                return;
        }
    }
}
