/*
 * Reacts to LiveData emissions on the contact details screen, with the mode fixed at construction
 * deciding how each emitted value is read. Mode 0 treats it as a string and rebinds the avatar.
 * Mode 1 takes a Boolean that drives the feeds tabs, the avatar frame and the menu tints. Mode 2
 * takes the Contact that fills the header, toolbar and action rows, and every other mode takes a
 * FollowState that styles the follow button and its translated label. Mode 2 stores the contact in
 * userProfile, which mode 0 copies, and installs the AppBarOffsetListener that writes
 * hasPendingChange, which mode 1 reads.
 */
package app.contactdetails;

import android.graphics.Typeface;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import app.ui.clicks.ObserverDispatcher;
import com.quaranix.messenger.android.feature.contactdetails.ContactDetailsActivity;
import com.quaranix.messenger.android.feature.contactdetails.FollowState;
import com.quaranix.reisser.engage.android.R;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.textview.MaterialTextView;
import app.ui.binding.ActivityContactDetailsBinding;
import app.features.TranslationViewModel;
import app.image.AvatarImageLoader;
import java.util.Objects;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;
import kotlin.text.StringsKt;
import app.model.Contact;
import app.news.FeedsContainerFragment;
import app.news.HomeFeedsFragment;

public final class ContactDetailsHandler implements Observer {
    /**
     * Selects the onChanged branch. Values 0, 1 and 2 have their own cases, and every other value,
     * including the 3 set by the two-argument constructor, falls through to the FollowState
     * branch.
     */
    public final int mode;
    public final ContactDetailsActivity activity;
    public final ActivityContactDetailsBinding binding;
    /**
     * Listener added by the most recent contact emission, kept so the next emission can remove it
     * before adding its replacement. It is null until the first contact arrives.
     */
    private AppBarOffsetListener offsetListener;
    /**
     * Translated follow label currently being observed; together with followLabelObserver it is
     * replaced on each FollowState emission.
     */
    private LiveData followLabel;
    private ObserverDispatcher followLabelObserver;

    public ContactDetailsHandler(ContactDetailsActivity contactDetailsActivity, ActivityContactDetailsBinding activityContactDetailsBinding, int mode) {
        this.mode = mode;
        this.activity = contactDetailsActivity;
        this.binding = activityContactDetailsBinding;
    }

    /**
     * Fixed to mode 3, so an instance built this way always handles FollowState values.
     */
    public ContactDetailsHandler(ActivityContactDetailsBinding activityContactDetailsBinding, ContactDetailsActivity contactDetailsActivity) {
        this.mode = 3;
        this.binding = activityContactDetailsBinding;
        this.activity = contactDetailsActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.mode) {
            case 0:
                ContactDetailsActivity contactDetailsActivity = this.activity;
                ActivityContactDetailsBinding activityContactDetailsBinding = this.binding;
                // The cast means this mode must observe LiveData of String; any other value type
                // fails with ClassCastException.
                String str = (String) obj;
                KProperty<Object>[] properties = ContactDetailsActivity.bindingProperties;
                Intrinsics.checkNotNullParameter(contactDetailsActivity, "this$0");
                Intrinsics.checkNotNullParameter(activityContactDetailsBinding, "$this_with");
                // The avatar is bound from a Contact built by copyWithDefaults from the current
                // userProfile with the emitted string passed in. userProfile itself is not
                // reassigned here.
                contactDetailsActivity.getAppStore().bindAvatar(Contact.copyWithDefaults(contactDetailsActivity.userProfile, null, 0L, null, null, null, false, false,
                        null, null, null, null, null, null, null, null, null, null,
                        null, null, null, null, null, null, null, null, null, null,
                        null, null, null, null, null, null,
                        false, null, 0L, null, str, -1, 31), activityContactDetailsBinding.avatarImage, activityContactDetailsBinding.divider);
                return;
            case 1:
                ContactDetailsActivity contactDetailsActivity2 = this.activity;
                ActivityContactDetailsBinding activityContactDetailsBinding2 = this.binding;
                Boolean bool = (Boolean) obj;
                KProperty<Object>[] properties2 = ContactDetailsActivity.bindingProperties;
                Intrinsics.checkNotNullParameter(contactDetailsActivity2, "this$0");
                Intrinsics.checkNotNullParameter(activityContactDetailsBinding2, "$this_with");
                // When contentListener is null the feeds are left alone and only the avatar views
                // and menu tints below are updated.
                FeedsContainerFragment feedsContainerFragment = contactDetailsActivity2.contentListener;
                if (feedsContainerFragment != null) {
                    boolean booleanValue = bool.booleanValue();
                    HomeFeedsFragment feedsFragment = feedsContainerFragment.feedsFragment;
                    // feedsFragment must be assigned before the first emission; otherwise
                    // UninitializedPropertyAccessException is thrown.
                    if (feedsFragment == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("feedsFragment");
                        throw null;
                    } else if (feedsFragment.getFeedsTabAdapter().getItemCount() > 1) {
                        HomeFeedsFragment feedsFragment2 = feedsContainerFragment.feedsFragment;
                        if (feedsFragment2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("feedsFragment");
                            throw null;
                        }
                        feedsFragment2.getFeedsViewModel().hidden.setValue(Boolean.valueOf(!booleanValue));
                    }
                }
                FrameLayout frameLayout = activityContactDetailsBinding2.avatarFrame;
                Boolean bool2 = Boolean.TRUE;
                // The avatar frame and favourite image share one rule: VISIBLE (0) only when the
                // emission equals TRUE and the view model allows managing the user, otherwise GONE
                // (8).
                frameLayout.setVisibility(Intrinsics.areEqual(bool, bool2) && contactDetailsActivity2.getViewModel().canManageUser() ? 0 : 8);
                activityContactDetailsBinding2.favoriteImage.setVisibility(Intrinsics.areEqual(bool, bool2) && contactDetailsActivity2.getViewModel().canManageUser() ? 0 : 8);
                // Both items get action_color while hasPendingChange is set and white otherwise.
                // The two ternaries are written in opposite order but map the flag the same way,
                // matching what AppBarOffsetListener applies on its state changes.
                contactDetailsActivity2.tintMenuItem(contactDetailsActivity2.hasPendingChange ? R.color.action_color : R.color.white, contactDetailsActivity2.saveMenuItem);
                contactDetailsActivity2.tintMenuItem(!contactDetailsActivity2.hasPendingChange ? R.color.white : R.color.action_color, contactDetailsActivity2.reportMenuItem);
                return;
            case 2:
                ContactDetailsActivity contactDetailsActivity3 = this.activity;
                ActivityContactDetailsBinding activityContactDetailsBinding3 = this.binding;
                Contact contact = (Contact) obj;
                KProperty<Object>[] properties3 = ContactDetailsActivity.bindingProperties;
                Intrinsics.checkNotNullParameter(contactDetailsActivity3, "this$0");
                Intrinsics.checkNotNullParameter(activityContactDetailsBinding3, "$this_with");
                // A null contact is replaced by Contact.EMPTY, so every field read below works on
                // a non-null profile.
                if (contact == null) {
                    contact = Contact.EMPTY;
                }
                Intrinsics.checkNotNullParameter(contact, "<set-?>");
                contactDetailsActivity3.userProfile = contact;
                // Removing before observing keeps isLoadingLive registered only once on
                // syncInProgress, however many contacts are emitted.
                contactDetailsActivity3.preferencesStore.getValue().syncInProgress.removeObserver(contactDetailsActivity3.isLoadingLive);
                contactDetailsActivity3.preferencesStore.getValue().syncInProgress.observe(contactDetailsActivity3, contactDetailsActivity3.isLoadingLive);
                CollapsingToolbarLayout collapsingToolbarLayout = activityContactDetailsBinding3.collapsingToolbar;
                collapsingToolbarLayout.setTitle(contactDetailsActivity3.userProfile.displayName);
                // One bold typeface is loaded and applied to both the collapsed and expanded
                // titles, so the name keeps the same weight through the scroll.
                Typeface font = ResourcesCompat.getFont(collapsingToolbarLayout.getContext(), R.font.bold);
                collapsingToolbarLayout.setCollapsedTitleTypeface(font);
                collapsingToolbarLayout.setExpandedTitleTypeface(font);
                activityContactDetailsBinding3.statusText.setText(contactDetailsActivity3.userProfile.jobTitle);
                // subtitleText is shown only for contacts flagged as external workspace members.
                activityContactDetailsBinding3.subtitleText.setVisibility(contactDetailsActivity3.userProfile.isExternalWorkspaceMember ? 0 : 8);
                AvatarImageLoader appStore = contactDetailsActivity3.getAppStore();
                Contact contact2 = contactDetailsActivity3.userProfile;
                appStore.bindName(contact2, contactDetailsActivity3.getBinding().header.image, contactDetailsActivity3.getBinding().header.placeholder);
                // Avatar and cover go to cacheAvatarOrCover, keyed by contact id and the AVATAR or
                // COVER label, only for active contacts. Inactive contacts are still bound but not
                // cached.
                if (contact2.isActive) {
                    contactDetailsActivity3.getAppStore().cacheAvatarOrCover(contact2.avatar, contact2.id, "AVATAR");
                }
                AvatarImageLoader appStore2 = contactDetailsActivity3.getAppStore();
                Contact contact3 = contactDetailsActivity3.userProfile;
                appStore2.bindAvatar(contact3, contactDetailsActivity3.getBinding().avatarImage, contactDetailsActivity3.getBinding().divider);
                if (contact3.isActive) {
                    contactDetailsActivity3.getAppStore().cacheAvatarOrCover(contact3.cover, contact3.id, "COVER");
                }
                // Each contact emission replaces the previous offset listener with a new one.
                activityContactDetailsBinding3.appBarLayout.removeOnOffsetChangedListener(offsetListener);
                offsetListener = new AppBarOffsetListener(activityContactDetailsBinding3, contactDetailsActivity3);
                // Because the old listener was removed just before, this handler keeps at most one
                // listener on the app bar, so state changes are not applied twice.
                activityContactDetailsBinding3.appBarLayout.addOnOffsetChangedListener(offsetListener);
                contactDetailsActivity3.setupToolbar(activityContactDetailsBinding3.toolbar);
                activityContactDetailsBinding3.toolbar.setNavigationOnClickListener(new ChannelDetailsFragment(contactDetailsActivity3, 8));
                // Tags are hidden (8) when the profile id equals the user id from settings, and
                // shown (0) for anyone else.
                activityContactDetailsBinding3.tagsLayout.setVisibility(Intrinsics.areEqual(contactDetailsActivity3.userProfile.id, contactDetailsActivity3.getSettings().getUserId()) ? 8 : 0);
                TextView textView = activityContactDetailsBinding3.nameText;
                String mobile = contactDetailsActivity3.userProfile.mobile;
                // nameText is visible when at least one number can be shown: a non-blank mobile
                // with the mobile field visible, or a non-blank phone with the phone field
                // visible. Example: a blank mobile with a non-blank, visible phone gives 0
                // (VISIBLE).
                textView.setVisibility(((mobile != null && !StringsKt.isBlank(mobile)) && contactDetailsActivity3.getViewModel().isFieldVisible("mobile")) || ((contactDetailsActivity3.userProfile.phone != null && !StringsKt.isBlank(contactDetailsActivity3.userProfile.phone)) && contactDetailsActivity3.getViewModel().isFieldVisible("phone")) ? 0 : 8);
                TextView textView2 = activityContactDetailsBinding3.jobTitleText;
                ContactDetailsViewModel viewModel = contactDetailsActivity3.getViewModel();
                Contact contact4 = contactDetailsActivity3.userProfile;
                Objects.requireNonNull(viewModel);
                Intrinsics.checkNotNullParameter(contact4, "contact");
                // jobTitleText needs all three conditions: the contact is not the current user, is
                // not an external workspace member, and chat is enabled in shared preferences.
                // Failing any one gives 8.
                textView2.setVisibility((!viewModel.contactUtils.isSelf(contact4) && !contact4.isExternalWorkspaceMember && viewModel.sharedPrefsStorage.isChatEnabled()) ? 0 : 8);
                // emailText is GONE for a null or blank email.
                activityContactDetailsBinding3.emailText.setVisibility((contactDetailsActivity3.userProfile.email == null || StringsKt.isBlank(contactDetailsActivity3.userProfile.email)) ? 8 : 0);
                // phoneText serves as the follow button here and in the FollowState branch, which
                // may change this visibility again when a state arrives.
                activityContactDetailsBinding3.phoneText.setVisibility(contactDetailsActivity3.getFollowButtonVisibility());
                return;
            default:
                ActivityContactDetailsBinding activityContactDetailsBinding4 = this.binding;
                ContactDetailsActivity contactDetailsActivity4 = this.activity;
                FollowState followState = (FollowState) obj;
                KProperty<Object>[] properties4 = ContactDetailsActivity.bindingProperties;
                Intrinsics.checkNotNullParameter(activityContactDetailsBinding4, "$this_with");
                Intrinsics.checkNotNullParameter(contactDetailsActivity4, "this$0");
                // A null state skips the styling block but then fails the null check further down.
                if (followState != null) {
                    // Branches go by the constant's position in FollowState. Position 0 gets
                    // main_text_color with the plus icon, 1 gets action_color with the check icon,
                    // and 2 and 3 hide the button; any later position leaves the button as it was.
                    int ordinal = followState.ordinal();
                    if (ordinal == 0) {
                        MaterialTextView materialTextView = activityContactDetailsBinding4.phoneText;
                        materialTextView.setVisibility(contactDetailsActivity4.getFollowButtonVisibility());
                        materialTextView.setTextColor(ContextCompat.getColor(materialTextView.getContext(), R.color.main_text_color));
                        materialTextView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_plus_follow, 0, 0);
                    } else if (ordinal == 1) {
                        MaterialTextView materialTextView2 = activityContactDetailsBinding4.phoneText;
                        materialTextView2.setVisibility(contactDetailsActivity4.getFollowButtonVisibility());
                        materialTextView2.setTextColor(ContextCompat.getColor(materialTextView2.getContext(), R.color.action_color));
                        materialTextView2.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_check_circle, 0, 0);
                    } else if (ordinal == 2 || ordinal == 3) {
                        activityContactDetailsBinding4.phoneText.setVisibility(8);
                    }
                }
                TranslationViewModel viewModel2 = contactDetailsActivity4.getViewModel();
                // checkNotNullExpressionValue throws NullPointerException for a null state, so a
                // label is only requested for an actual state.
                Intrinsics.checkNotNullExpressionValue(followState, "state");
                Objects.requireNonNull(viewModel2);
                Intrinsics.checkNotNullParameter(followState, "state");
                // Label is unfollow for FOLLOWING and follow otherwise; every emission replaces the
                // observer on the previous translation.
                if (followLabel != null) {
                    // The observer is detached from the old translation first, so an older label
                    // cannot overwrite the newer one if its LiveData emits later.
                    followLabel.removeObserver(followLabelObserver);
                }
                followLabel = viewModel2.translate(followState == FollowState.FOLLOWING ? R.string.contact_unfollow_button : R.string.contact_follow_button);
                // A fresh dispatcher on each emission keeps followLabelObserver paired with the
                // followLabel it was added to, which the removal above relies on.
                followLabelObserver = new ObserverDispatcher(activityContactDetailsBinding4);
                followLabel.observe(contactDetailsActivity4, followLabelObserver);
                return;
        }
    }
}
