/*
 * Reacts to values observed for the photo detail screen, with the kind field choosing how each
 * value is handled. Kinds 0 and 1 treat the value as a message string and show it, and kind 1 also
 * closes the activity. Every other kind treats the value as a PhotoEvent; for a share event it
 * hands the image file to the attachment intents as a content URI with a MIME type. The observer
 * only reads its activity reference, so one instance can handle many emissions.
 */
package app.photo;

import androidx.lifecycle.Observer;

import app.callbacks.AttachmentIntents;
import app.input.ClipboardHelper;
import app.sync.MimeTypeGuesser;

import base.BaseActivity;

import com.quaranix.messenger.android.feature.photo.PhotoDetailActivity;

import java.io.File;
import java.util.Objects;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class PhotoDetailObserver implements Observer {
    /**
     * Chooses the branch in onChanged. Kinds 0 and 1 cast the value to String and any other number
     * casts it to PhotoEvent, so the code that registers the observer must pair kind with a
     * matching source or the cast throws.
     */
    public final int kind;
    public final PhotoDetailActivity activity;

    @Override
    public final void onChanged(Object value) {
        switch (this.kind) {
            case 0: {
                PhotoDetailActivity activity = this.activity;
                String text = (String) value;
                int initialIndex = PhotoDetailActivity.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullExpressionValue(text, "text");
                ClipboardHelper.showMessage(activity, text);
                return;
            }
            case 1: {
                // Shows the message and closes the screen
                BaseActivity activity = this.activity;
                String text = (String) value;
                int initialIndex = PhotoDetailActivity.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullExpressionValue(text, "text");
                ClipboardHelper.showMessage(activity, text);
                activity.finish();
                return;
            }
            default: {
                PhotoDetailActivity activity = this.activity;
                PhotoEvent event = (PhotoEvent) value;
                int initialIndex = PhotoDetailActivity.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // A null event is ignored, and the call just returns.
                if (event != null) {
                    if (event instanceof PhotoEvent.Share) {
                        // The attachment service is resolved through the activity's lazy holder
                        // only when a share event arrives.
                        AttachmentIntents attachmentIntents = (AttachmentIntents) activity.attachmentService.getValue();
                        PhotoEvent.Share share = (PhotoEvent.Share) event;
                        File image = share.image;
                        String type = share.type;
                        Objects.requireNonNull(attachmentIntents);
                        Intrinsics.checkNotNullParameter(image, "file");
                        // Without a known type, guess it from the file path and fall back to any image type
                        if (type == null) {
                            MimeTypeGuesser mimeTypeGuesser = attachmentIntents.mimeTypeGuesser;
                            String path = image.getPath();
                            Intrinsics.checkNotNullExpressionValue(path, "file.path");
                            type = mimeTypeGuesser.guessMimeType(path);
                            if (kotlin.text.StringsKt.isBlank(type)) {
                                type = "image/*";
                            }
                        }
                        // FileProvider builds the content URI from the authority the service
                        // reports, and it throws IllegalArgumentException if the file lies outside
                        // the paths configured for that authority.
                        attachmentIntents.shareFile(type, androidx.core.content.FileProvider.getUriForFile(activity, attachmentIntents.getAuthority(), image));
                    } else {
                        // Any PhotoEvent other than Share ends here with an exception, so a new
                        // event subtype needs its own branch above.
                        throw new NoWhenBranchMatchedException();
                    }
                }
                return;
            }
        }
    }

    public PhotoDetailObserver(PhotoDetailActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
