package app.channel;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.LifecycleOwner;

import app.chat.attachment.GifRequestListener;
import app.common2.CommonUtilsKt;
import app.contactdetails.ContactDetailsFragment;
import app.contactdetails.DetailsInfo;
import app.image.AvatarImageLoader;
import app.model.Contact;
import app.ui.binding.ChatBoxBinding;

import com.bumptech.glide.RequestBuilder;
import com.quaranix.messenger.android.di.application.ImageOptions;
import com.quaranix.messenger.android.feature.settings.SettingsActivity;
import com.quaranix.messenger.android.util.BasePagedListAdapter;
import com.quaranix.messenger.android.util.ClickLockReleaser;
import com.quaranix.messenger.android.views.AttachmentWithPreview;
import com.quaranix.messenger.android.views.ChatBoxView;
import com.quaranix.reisser.engage.android.R;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import imaging.Transformations;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Objects;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * One listener class covers six click behaviours. Each constructor fixes the index and what first,
 * second and third hold, and onClick casts them back by that index.
 */
public final class ClickHandler implements View.OnClickListener {
    // Selects which of the merged click behaviours runs.
    public final int index;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Index 2: builds a reminder frequency dialog for the settings activity.
     */
    public ClickHandler(View view, String[] strArr, SettingsActivity settingsActivity) {
        this.index = 2;
        this.first = view;
        this.second = strArr;
        this.third = settingsActivity;
    }

    /**
     * Index 0: an item option inside a bottom sheet.
     */
    public ClickHandler(
            ViewGroup viewGroup,
            ItemOption itemOption,
            ItemOptionBottomSheet itemOptionBottomSheet) {
        this.index = 0;
        this.first = viewGroup;
        this.second = itemOption;
        this.third = itemOptionBottomSheet;
    }

    /**
     * Index 3: a click guarded by the adapter's click lock.
     */
    public ClickHandler(BasePagedListAdapter basePagedListAdapter, Function0 callback, List list) {
        this.index = 3;
        this.first = basePagedListAdapter;
        this.second = callback;
        this.third = list;
    }

    /**
     * Index 4: loads and plays a GIF preview from the download URL.
     */
    public ClickHandler(AttachmentWithPreview attachmentWithPreview, String str, AvatarImageLoader avatarImageLoader) {
        this.index = 4;
        this.first = attachmentWithPreview;
        this.second = str;
        this.third = avatarImageLoader;
    }

    /**
     * Index 1: passes one contact field value to the function.
     */
    public ClickHandler(ContactDetailsFragment contactDetailsFragment, DetailsInfo detailsInfo, Function1 function1) {
        this.index = 1;
        this.first = contactDetailsFragment;
        this.second = detailsInfo;
        this.third = function1;
    }

    /**
     * Index 5, also reached by any other index: sends the typed chat message.
     */
    public ClickHandler(ChatBoxBinding chatBoxBinding, Function2 function2, ChatBoxView chatBoxView) {
        this.index = 5;
        this.first = chatBoxBinding;
        this.second = function2;
        this.third = chatBoxView;
    }

    @Override
    public final void onClick(View view) {
        String str;
        switch (this.index) {
            case 0:
                ViewGroup container = (ViewGroup) this.first;
                ItemOption option = (ItemOption) this.second;
                ItemOptionBottomSheet this$0 = (ItemOptionBottomSheet) this.third;
                Intrinsics.checkNotNullParameter(container, "$container");
                Intrinsics.checkNotNullParameter(option, "$option");
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // The option callback gets the container's context and runs before A1 is called on
                // the sheet.
                option.clickCallback.invoke(container.getContext());
                this$0.dismiss();
                return;
            case 1:
                ContactDetailsFragment this$02 = (ContactDetailsFragment) this.first;
                DetailsInfo detailInfo = (DetailsInfo) this.second;
                Function1 function = (Function1) this.third;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                Intrinsics.checkNotNullParameter(detailInfo, "$detailInfo");
                Intrinsics.checkNotNullParameter(function, "$function");
                Contact contact = this$02.getViewModel().getContact().getValue();
                // Nothing is invoked when the contact is not loaded yet or has no value for this
                // key.
                if (contact == null || (str = contact.getFieldValue(detailInfo.key)) == null) {
                    return;
                }
                function.invoke(str);
                return;
            case 2:
                View view2 = (View) this.first;
                String[] availableFrequencies = (String[]) this.second;
                SettingsActivity this$03 = (SettingsActivity) this.third;
                Intrinsics.checkNotNullParameter(availableFrequencies, "$availableFrequencies");
                Intrinsics.checkNotNullParameter(this$03, "this$0");
                // A new dialog builder is created on every click, from the clicked view's context.
                AlertDialog.Builder builder = new MaterialAlertDialogBuilder(view2.getContext(), R.style.Coyo_Theme_MaterialComponents_Light_Dialog_Alert);
                builder.setTitle(R.string.feedback_cards_reminder);
                DialogClickListener2 frequencyListener = new DialogClickListener2(this$03, view2);
                builder.setItems(availableFrequencies, frequencyListener);
                builder.show();
                return;
            case 3:
                BasePagedListAdapter this$04 = (BasePagedListAdapter) this.first;
                Function0 block = (Function0) this.second;
                List releaseOn = (List) this.third;
                Intrinsics.checkNotNullParameter(this$04, "this$0");
                Intrinsics.checkNotNullParameter(block, "$block");
                Intrinsics.checkNotNullParameter(releaseOn, "$releaseOn");
                // tryLock fails while an earlier click still holds the lock, so repeated taps do
                // nothing until the lock is released.
                if (this$04.clickLock.tryLock()) {
                    LifecycleOwner owner = (LifecycleOwner) block.invoke();
                    // With an owner, ClickLockReleaser takes over the lock with that owner and
                    // releaseOn. Without one, the lock is released at once, so later clicks are
                    // not blocked.
                    if (owner != null) {
                        new ClickLockReleaser(this$04.clickLock, owner, releaseOn);
                        return;
                    } else {
                        this$04.clickLock.release();
                        return;
                    }
                }
                return;
            case 4:
                AttachmentWithPreview this$05 = (AttachmentWithPreview) this.first;
                String downloadUrl = (String) this.second;
                AvatarImageLoader imageLoader = (AvatarImageLoader) this.third;
                Intrinsics.checkNotNullParameter(this$05, "this$0");
                Intrinsics.checkNotNullParameter(downloadUrl, "$downloadUrl");
                Intrinsics.checkNotNullParameter(imageLoader, "$imageLoader");
                // The GIF goes into imageView with a transformation of 14 dp converted to pixels.
                // The play button is then hidden (8 is View.GONE).
                Objects.requireNonNull(this$05);
                ((RequestBuilder) imageLoader.loadGif(downloadUrl, "L").centerCrop())
                        .apply(ImageOptions.transformed(Transformations.of(CommonUtilsKt.dpToPx(this$05, 14))))
                        .listener(new GifRequestListener(this$05))
                        .into((AppCompatImageView) this$05.findViewById(R.id.imageView));
                ((TextView) this$05.findViewById(R.id.gifPlayButton)).setVisibility(8);
                return;
            default:
                ChatBoxBinding this_apply = (ChatBoxBinding) this.first;
                Function2 sendButtonClickHandler = (Function2) this.second;
                ChatBoxView this$06 = (ChatBoxView) this.third;
                Intrinsics.checkNotNullParameter(this_apply, "$this_apply");
                Intrinsics.checkNotNullParameter(sendButtonClickHandler, "$sendButtonClickHandler");
                Intrinsics.checkNotNullParameter(this$06, "this$0");
                // The text is read before the field is cleared. Swapping these two lines would
                // send an empty message.
                String message = String.valueOf(this_apply.messageInput.getText());
                this_apply.messageInput.setText("");
                // The message is sent together with the view's current attachment availability.
                sendButtonClickHandler.invoke(new ChatBoxView.Message2.TextMessage(message), this$06.getAttachmentsAvailable());
                return;
        }
    }
}
