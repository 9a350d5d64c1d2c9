/*
 * A LiveData observer for the menu screen, with `kind` picking the reaction. Kind 0 binds a
 * `Contact` into the header: avatar, cover, name, job title and a click handler. Kind 1 reacts to
 * a sign-out flag. Any other kind turns a `DialogUiModel` into an alert dialog. Header views are
 * looked up through the owner's `rootView` on each change, so kind 0 needs the fragment's view to
 * exist when a contact arrives.
 */
package app.home.navigation;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import app.callbacks.DialogClickListener;
import app.common.DialogUiModel;
import app.features.BaseScreen;
import app.image.AvatarImageLoader;
import app.model.Contact;
import app.ui.clicks.ItemClickListener;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.quaranix.reisser.engage.android.R;

import java.util.Objects;

import kotlin.text.StringsKt;

public final class MenuObserver implements Observer {
    public final int kind;
    public final MenuNavigationFragment owner;

    @Override
    public final void onChanged(final Object o) {
        switch(kind) {
            case 0: {
                final MenuNavigationFragment fragment = owner;
                final Contact contact = (Contact)o;
                // A null contact leaves the header as it was.
                if (contact != null) {
                    // The image view and the initials text view both sit inside the included
                    // avatar layout, and both are passed to the image loader.
                    fragment.getImageLoader().setContactAvatar(contact, (ImageView)((fragment.rootView == null) ? null : fragment.rootView.findViewById(R.id.menuScreenAvatarInclude)).findViewById(R.id.avatar_view_image), (TextView)fragment.rootView.findViewById(R.id.menuScreenAvatarInclude).findViewById(R.id.avatar_view_initials_text));
                    final String cover = contact.cover;
                    // A cover counts as empty when it is null or only whitespace, so " " takes the
                    // empty branch.
                    final boolean empty = cover == null || StringsKt.isBlank(cover);
                    // Visibility 4 is `View.INVISIBLE`, which keeps the view's layout space, and 0
                    // is `VISIBLE`. With no cover, the replacement stands in for the image. The
                    // gradient is shown in both branches.
                    if (empty) {
                        (fragment.rootView.findViewById(R.id.menuScreenContactCoverImage)).setVisibility(4);
                        (fragment.rootView.findViewById(R.id.menuScreenContactCoverImageReplacement)).setVisibility(0);
                        (fragment.rootView.findViewById(R.id.menuScreenContactCoverGradientBackground)).setVisibility(0);
                    }
                    else {
                        (fragment.rootView.findViewById(R.id.menuScreenContactCoverImage)).setVisibility(0);
                        (fragment.rootView.findViewById(R.id.menuScreenContactCoverImageReplacement)).setVisibility(4);
                        (fragment.rootView.findViewById(R.id.menuScreenContactCoverGradientBackground)).setVisibility(0);
                        // Loads the cover URL at the "XL" size directly into the now-visible cover
                        // image.
                        fragment.getImageLoader().loadBitmap(contact.cover, "XL").into((ImageView)fragment.rootView.findViewById(R.id.menuScreenContactCoverImage));
                    }
                    // Only active contacts get their avatar cached, keyed by contact id under the
                    // "AVATAR" type.
                    if (contact.active) {
                        final AvatarImageLoader imageLoader = fragment.getImageLoader();
                        Objects.requireNonNull(imageLoader);
                        imageLoader.cacheAvatarOrCover(contact.getAvatar(), contact.getId(), "AVATAR");
                    }
                    ((TextView)fragment.rootView.findViewById(R.id.menuScreenContactName)).setText(contact.getDisplayName());
                    ((TextView)fragment.rootView.findViewById(R.id.menuScreenContactJobTitle)).setText(contact.jobTitle);
                    ((ConstraintLayout)fragment.rootView.findViewById(R.id.contactContainerLayout)).setOnClickListener(new ItemClickListener(fragment, contact));
                }
                return;
            }
            case 1: {
                final BaseScreen baseScreen = owner;
                final Boolean signOut = (Boolean)o;
                // Only `TRUE` acts: the loading dialog is hidden first, then the onboarding flow
                // opens. `FALSE` does nothing.
                if (signOut) {
                    baseScreen.getLoadingDialog().hide();
                    baseScreen.getFeatureModule().openOnBoardingFlow();
                }
                return;
            }
            // Kind 2, as used by `MenuClickListener`, and every other unlisted kind.
            default: {
                final MenuNavigationFragment fragment = owner;
                final DialogUiModel dialogUiModel = (DialogUiModel)o;
                // `requireContext` throws `IllegalStateException` if the fragment is not attached
                // when the value arrives.
                final MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(fragment.requireContext(), R.style.Coyo_Theme_MaterialComponents_Light_Dialog_Alert_Destroying);
                builder.setTitle(dialogUiModel.getTitle());
                builder.setMessage(dialogUiModel.getMessage());
                // Confirming goes through `DialogClickListener` bound to this fragment, while
                // cancelling only closes the dialog through the shared singleton.
                builder.setPositiveButton(dialogUiModel.getPositiveButtonText(), new DialogClickListener(fragment));
                builder.setNegativeButton(dialogUiModel.getNegativeButtonText(), DismissDialogListener.INSTANCE);
                builder.show();
            }
        }
    }

    public MenuObserver(final MenuNavigationFragment owner, final int kind) {
        this.kind = kind;
        this.owner = owner;
    }
}
