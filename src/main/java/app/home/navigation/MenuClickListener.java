/*
 * Handles taps on the navigation menu's entries, with `kind` picking the action on the owning
 * fragment. Kinds 0, 2 and 3 start an activity through the fragment's navigator, and kind 1 opens
 * the communities list. Any other kind builds the sign-out confirmation from four translated
 * texts. It then observes the result with `MenuObserver` kind 2, which shows the dialog.
 */
package app.home.navigation;

import android.content.Intent;
import android.view.View;

import app.features.BaseScreen;

import com.quaranix.messenger.android.feature.AppNavigator;
import com.quaranix.messenger.android.feature.home.menunavigations.about.AboutActivity;
import com.quaranix.messenger.android.feature.evtaria.EvtaRiaActivity;
import com.quaranix.messenger.android.feature.settings.SettingsActivity;
import com.quaranix.reisser.engage.android.R;

import java.util.Objects;

import app.common2.CommonUtilsKt;

import app.common.FormattedText;

public final class MenuClickListener implements View.OnClickListener {
    public final int kind;
    public final MenuNavigationFragment owner;

    @Override
    public final void onClick(View view) {
        switch(kind) {
            case 0: {
                final BaseScreen baseScreen = owner;
                final AppNavigator featureModule = baseScreen.getFeatureModule();
                // Fails fast with `NullPointerException` if the screen has no navigator, before an
                // `Intent` is built.
                Objects.requireNonNull(featureModule);
                // An explicit intent built with the navigator's activity as context, started from
                // that same activity.
                final Intent intent = new Intent(featureModule.activity, EvtaRiaActivity.class);
                featureModule.activity.startActivity(intent);
                return;
            }
            case 1: {
                final BaseScreen baseScreen = owner;
                baseScreen.getFeatureModule().openCommunitiesList(false);
                return;
            }
            case 2: {
                final BaseScreen baseScreen = owner;
                final AppNavigator featureModule = baseScreen.getFeatureModule();
                Objects.requireNonNull(featureModule);
                final Intent intent = new Intent(featureModule.activity, SettingsActivity.class);
                featureModule.activity.startActivity(intent);
                return;
            }
            case 3: {
                final BaseScreen baseScreen = owner;
                final AppNavigator featureModule = baseScreen.getFeatureModule();
                Objects.requireNonNull(featureModule);
                final Intent intent = new Intent(featureModule.activity, AboutActivity.class);
                featureModule.activity.startActivity(intent);
                return;
            }
            // Kind 4 and every other unlisted value end up here.
            default: {
                final MenuNavigationFragment fragment = owner;
                // The texts go in this order: title, subtitle, positive button, negative button.
                // `MenuObserver` kind 2 casts each emitted value to `DialogUiModel`, so
                // `combineFormState` must emit that type. Because it observes with the view
                // lifecycle owner, updates stop once the fragment's view is destroyed.
                CommonUtilsKt.combineFormState(fragment.getViewModel().getTranslations(), new FormattedText(R.string.logout_alert_title), new FormattedText(R.string.logout_alert_subtitle), new FormattedText(R.string.menu_sign_out_button), new FormattedText(R.string.shared_cancel))
                        .observe(fragment.getViewLifecycleOwner(), new MenuObserver(fragment, 2));
            }
        }
    }

    public MenuClickListener(final MenuNavigationFragment owner, final int kind) {
        this.kind = kind;
        this.owner = owner;
    }
}
