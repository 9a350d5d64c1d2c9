/*
 * Reacts to values from the settings view model for SettingsActivity, with the type given at
 * construction choosing the stream. Type 0 receives a SettingsItem and switches on its ordinal.
 * Ordinals 0 and 1 only hide or show the loading dialog. Ordinals 2 to 8 navigate through the
 * activity's AppNavigator to onboarding, imprint, terms, privacy policy, open-source licenses, a
 * prefilled feedback email or the language screen. Any other type receives a Boolean and wires up
 * the notifications row: two MenuTextObservers for its texts, a ViewStateObserver that carries the
 * flag, and a SettingsClickListener of type 5. Both branches ignore null values.
 */
package app.settings;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.lifecycle.Observer;

import app.chat.attachment.UiExtensionsKt;
import app.globalsearch.ViewStateObserver;
import app.home.navigation.MenuTextObserver;

import com.quaranix.messenger.android.feature.AppNavigator;
import com.quaranix.messenger.android.feature.settings.LanguageActivity;
import com.quaranix.messenger.android.feature.settings.SettingsActivity;
import com.quaranix.messenger.android.feature.settings.SettingsItem;
import com.quaranix.messenger.android.feature.terms.AcceptTermsActivity;
import com.quaranix.reisser.engage.android.R;
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;

import kotlin.reflect.KProperty;

import java.util.Locale;
import java.util.Objects;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsObserver implements Observer {
    public final int type;
    public final SettingsActivity activity;

    public SettingsObserver(SettingsActivity settingsActivity, int type) {
        this.type = type;
        this.activity = settingsActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                SettingsActivity settingsActivity = this.activity;
                SettingsItem settingsItem = (SettingsItem) obj;
                KProperty<?>[] lazyKeysArr = SettingsActivity.propertyDelegates;
                Intrinsics.checkNotNullParameter(settingsActivity, "this$0");
                // A null item does nothing. Otherwise the ordinal picks the branch, so these cases
                // depend on the declaration order in SettingsItem, and reordering that enum
                // changes which action runs.
                if (settingsItem != null) {
                    switch (settingsItem.ordinal()) {
                        case 0:
                            settingsActivity.getLoadingDialog().hide();
                            break;
                        case 1:
                            // Ordinal 1 is the only case that shows the loading dialog. Every
                            // other case except 8 hides it before doing anything else.
                            settingsActivity.getLoadingDialog().show();
                            break;
                        case 2:
                            settingsActivity.getLoadingDialog().hide();
                            settingsActivity.getFeature().openOnBoardingFlow();
                            break;
                        case 3:
                            settingsActivity.getLoadingDialog().hide();
                            AppNavigator feature = settingsActivity.getFeature();
                            // The imprint opens for the device's default locale as it is at the
                            // moment the item arrives, not for any in-app language choice.
                            Locale locale = Locale.getDefault();
                            Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
                            feature.openImprint(locale);
                            break;
                        case 4:
                            settingsActivity.getLoadingDialog().hide();
                            AppNavigator feature2 = settingsActivity.getFeature();
                            Objects.requireNonNull(feature2);
                            // Terms open through an explicit intent that sets show_only_terms to
                            // true, instead of through a navigator method as in the other
                            // branches.
                            Intent intent = new Intent(feature2.activity, AcceptTermsActivity.class);
                            intent.putExtra("show_only_terms", true);
                            feature2.activity.startActivity(intent);
                            break;
                        case 5:
                            settingsActivity.getLoadingDialog().hide();
                            settingsActivity.getFeature().openPrivacyPolicy();
                            break;
                        case 6:
                            settingsActivity.getLoadingDialog().hide();
                            AppNavigator feature3 = settingsActivity.getFeature();
                            Objects.requireNonNull(feature3);
                            Intent intent2 = new Intent(feature3.activity, OssLicensesMenuActivity.class);
                            feature3.activity.startActivity(intent2);
                            break;
                        case 7:
                            settingsActivity.getLoadingDialog().hide();
                            AppNavigator feedbackNavigator = settingsActivity.getFeature();
                            Objects.requireNonNull(feedbackNavigator);
                            // The feedback email is a SENDTO intent with a mailto: URI. The
                            // recipient comes from the feedback_email resource, and a fixed
                            // fallback address is used when that lookup yields null.
                            Intent feedbackIntent = new Intent("android.intent.action.SENDTO");
                            feedbackIntent.setType("text/plain");
                            String string = feedbackNavigator.activity.getString(R.string.feedback_email);
                            String email = string == null ? "feedback@support.example" : string;
                            feedbackIntent.setData(Uri.parse("mailto:"));
                            feedbackIntent.putExtra("android.intent.extra.EMAIL", new String[]{email});
                            Activity feedbackActivity = feedbackNavigator.activity;
                            String body = null;
                            String subject;
                            Resources resources;
                            // The subject is the feedback_subject format filled with the app name.
                            // If the activity or its resources are null, the subject extra is put
                            // as null.
                            if (feedbackActivity != null && (resources = feedbackActivity.getResources()) != null) {
                                Object[] subjectArgs = new Object[1];
                                Activity nameActivity = feedbackNavigator.activity;
                                subjectArgs[0] = nameActivity == null ? null : nameActivity.getString(R.string.app_name);
                                subject = resources.getString(R.string.feedback_subject, subjectArgs);
                            } else {
                                subject = null;
                            }
                            feedbackIntent.putExtra("android.intent.extra.SUBJECT", subject);
                            Resources bodyResources = feedbackNavigator.activity.getResources();
                            if (bodyResources != null) {
                                // The body format takes seven arguments in this order:
                                // manufacturer, model, OS release, app name (empty if null), two
                                // fixed values, and the signed-in domain. This order must match
                                // the placeholders in feedback_body. If the resources are null,
                                // body stays null and the extra is put as null.
                                Object[] bodyArgs = new Object[7];
                                bodyArgs[0] = Build.MANUFACTURER;
                                bodyArgs[1] = Build.MODEL;
                                bodyArgs[2] = Build.VERSION.RELEASE;
                                String appName = feedbackNavigator.activity.getString(R.string.app_name);
                                bodyArgs[3] = appName == null ? "" : appName;
                                bodyArgs[4] = "5.9.0";
                                bodyArgs[5] = 2090884675;
                                // The instance the user is signed in to, so support can find the account.
                                bodyArgs[6] = settingsActivity.getAppSettings().getDomain();
                                body = bodyResources.getString(R.string.feedback_body, bodyArgs);
                            }
                            feedbackIntent.putExtra("android.intent.extra.TEXT", body);
                            Activity chooserActivity = feedbackNavigator.activity;
                            // Wrapping the intent in a chooser titled by shared_choose_app lets
                            // the user pick the mail app each time.
                            chooserActivity.startActivity(Intent.createChooser(feedbackIntent,
                                    chooserActivity.getString(R.string.shared_choose_app)));
                            break;
                        // The language screen opens without touching the loading dialog, unlike
                        // every other navigation branch.
                        case 8:
                            AppNavigator feature4 = settingsActivity.getFeature();
                            Objects.requireNonNull(feature4);
                            Intent intent3 = new Intent(feature4.activity, LanguageActivity.class);
                            feature4.activity.startActivity(intent3);
                            break;
                        // An ordinal outside 0 to 8 throws. A SettingsItem constant added without
                        // a matching case here fails as soon as it is posted.
                        default:
                            throw new NoWhenBranchMatchedException();
                    }
                    org.joda.time.format.DateTimeFormatter formatter = UiExtensionsKt.getMonthDayFormatter();
                    return;
                }
                return;
            default:
                SettingsActivity settingsActivity2 = this.activity;
                Boolean bool = (Boolean) obj;
                KProperty<?>[] lazyKeysArr2 = SettingsActivity.propertyDelegates;
                Intrinsics.checkNotNullParameter(settingsActivity2, "this$0");
                // A null flag is ignored. A non-null flag is handed to ViewStateObserver for the
                // notifications row.
                if (bool != null) {
                    boolean booleanValue = bool.booleanValue();
                    View findViewById = settingsActivity2.findViewById(R.id.settingsNavigationNotifications);
                    // These observers use the activity as lifecycle owner, so LiveData stops
                    // delivering to them once the activity is destroyed. Variants 10 and 11 feed
                    // the primary and secondary text.
                    settingsActivity2.getViewModel().getNotificationsPrimaryText().observe(settingsActivity2, new MenuTextObserver(findViewById, 10));
                    settingsActivity2.getViewModel().getNotificationsSecondaryText().observe(settingsActivity2, new MenuTextObserver(findViewById, 11));
                    settingsActivity2.getViewModel().getNotificationsState().observe(settingsActivity2, new ViewStateObserver(findViewById, booleanValue));
                    // Type 5 falls into the default branch of SettingsClickListener, which opens
                    // the system notification settings.
                    findViewById.setOnClickListener(new SettingsClickListener(settingsActivity2, 5));
                    return;
                }
                return;
        }
    }
}
