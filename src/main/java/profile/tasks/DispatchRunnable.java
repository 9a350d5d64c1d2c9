/*
 * Bundles a deferred UI or LiveData action into a Runnable: each constructor stores a receiver in
 * target, one value in argument and a fixed kind, and run casts both back according to kind. The
 * actions load an attachment preview through Glide, refresh a voice message's progress and
 * remaining time, or show a text resource. Others copy a LiveData value into a mediator, set an
 * image drawable, or invoke a Kotlin function on a RecyclerView or View. The casts succeed only
 * because each constructor pairs its kind with matching types.
 */
package profile.tasks;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.quaranix.messenger.android.feature.channel.AttachmentWithPreviewMessageViewHolder;
import com.quaranix.messenger.android.feature.channel.VoiceMessageViewHolder;
import com.quaranix.messenger.android.feature.onboard.OnBoardingActivity;
import com.quaranix.messenger.android.io.persistence.data.Attachment;

import app.channel.ImagePreviewLoadingListener;

import app.chat.attachment.AudioAttachmentView;
import app.chat.attachment.ImageAttachmentView;
import app.chat.attachment.RoundedDrawable;
import app.chat.attachment.UiExtensionsKt;

import app.common2.PreviewUrlBuilder;

import app.image.AvatarImageLoader;

import app.input.ClipboardHelper;

import java.util.Objects;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import org.joda.time.format.DateTimeFormatter;

/** Runs one of several deferred actions, selected by {@code kind}. */
public final class DispatchRunnable implements Runnable {
  /**
   * Each constructor fixes kind, and kind decides the runtime types of target and argument. The
   * default branch handles kind 8. Kinds 0, 4 and 9 to 13 were library lambdas (profile
   * installer, transport, components, coroutines) merged in here; the libraries run
   * their own, so they are not kept.
   */
  public final int kind;
  public final Object target;
  public final Object argument;

  /**
   * Used for a mediator that follows a source: run copies the source's current value into it.
   */
  public DispatchRunnable(MediatorLiveData previousSourceObserver, LiveData value) {
    this.kind = 5;
    this.target = previousSourceObserver;
    this.argument = value;
  }

  public DispatchRunnable(
      AttachmentWithPreviewMessageViewHolder attachmentWithPreviewMessageViewHolder,
      Attachment attachment) {
    this.kind = 1;
    this.target = attachmentWithPreviewMessageViewHolder;
    this.argument = attachment;
  }

  public DispatchRunnable(VoiceMessageViewHolder voiceMessageViewHolder, Ref.IntRef loadItemsBlock) {
    this.kind = 2;
    this.target = voiceMessageViewHolder;
    this.argument = loadItemsBlock;
  }

  /**
   * textResource may be null; run then shows nothing.
   */
  public DispatchRunnable(Integer textResource, OnBoardingActivity onBoardingActivityStartActivityResult) {
    this.kind = 3;
    this.target = textResource;
    this.argument = onBoardingActivityStartActivityResult;
  }

  public DispatchRunnable(ImageAttachmentView imageAttachmentView, Drawable baseDefaultThumbnail) {
    this.kind = 6;
    this.target = imageAttachmentView;
    this.argument = baseDefaultThumbnail;
  }

  public DispatchRunnable(Function1 function1, RecyclerView requestLayout) {
    this.kind = 7;
    this.target = function1;
    this.argument = requestLayout;
  }

  public DispatchRunnable(Function1 function1, View onEventDispatched) {
    this.kind = 8;
    this.target = function1;
    this.argument = onEventDispatched;
  }

  @Override
  public final void run() {
    switch (kind) {
      // Loads a preview into the holder's image view and sets the GIF button and info label to
      // match the attachment type.
      case 1: {
        AttachmentWithPreviewMessageViewHolder attachmentWithPreviewMessageViewHolder = (AttachmentWithPreviewMessageViewHolder) target;
        Attachment attachment = (Attachment) argument;
        int i = AttachmentWithPreviewMessageViewHolder.ZERO;
        Intrinsics.checkNotNullParameter(attachmentWithPreviewMessageViewHolder, "this$0");
        Intrinsics.checkNotNullParameter(attachment, "$attachment");
        AvatarImageLoader imageLoader = attachmentWithPreviewMessageViewHolder.getImageLoader();
        RoundedDrawable placeholderDrawable = attachmentWithPreviewMessageViewHolder.view.getPlaceHolder();
        Objects.requireNonNull(imageLoader);
        Intrinsics.checkNotNullParameter(attachment, "attachment");
        Intrinsics.checkNotNullParameter(placeholderDrawable, "placeHolderDrawable");
        RequestManager glide = imageLoader.glide;

        // Only a non-null, non-blank local URI counts, so a URI made of spaces falls through to
        // the preview URL.
        boolean hasLocalUri = false;
        String localUri = attachment.getLocalUri();
        if (localUri != null) {
          if (!kotlin.text.StringsKt.isBlank(localUri)) {
            hasLocalUri = true;
          }
        }
        // Local images are shown directly, everything else through a preview URL
        String url;
        // Both conditions are needed: a local file whose original MIME type is not an image, such
        // as a PDF, still goes through the preview URL builder with the "L" argument.
        if (hasLocalUri && UiExtensionsKt.isImageMimeType(attachment.getOriginalMimeType())) {
          url = attachment.getLocalUri();
        } else {
          PreviewUrlBuilder urlBuilder = imageLoader.attachmentsImageUrlFormatter;
          Objects.requireNonNull(urlBuilder);
          Intrinsics.checkNotNullParameter(attachment, "attachment");
          url = urlBuilder.buildPreviewUrl(attachment.getDownloadUrl(), attachment.getOriginalMimeType(), "L");
        }
        // Glide chooses the disk cache strategy automatically and shows the holder's placeholder
        // until the image arrives.
        RequestBuilder<Drawable> requestBuilder = glide.load(url)
          .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
          .apply(new RequestOptions().placeholder(placeholderDrawable));
        Intrinsics.checkNotNullExpressionValue(requestBuilder, "glide.load(\n      if (at…der(placeHolderDrawable))");

        // The bubble transformation receives true for GIFs and images, and dontAnimate turns off
        // Glide's transition when the image is set.
        RequestBuilder<Drawable> request = requestBuilder.apply(RequestOptions.bitmapTransform(
            ((ImageAttachmentView) attachmentWithPreviewMessageViewHolder.view)
                .createBubbleTransformation(attachment.isGif() || attachment.isImage()))).dontAnimate();

        ImagePreviewLoadingListener listener = new ImagePreviewLoadingListener(attachmentWithPreviewMessageViewHolder, attachment);
        // The listener is attached before into starts the load, and the returned Target is kept on
        // the holder through setImageTarget.
        Target<Drawable> imageTargetRequest = request.listener(listener)
          .into(((ImageAttachmentView) attachmentWithPreviewMessageViewHolder.getView()).getAttachmentImage());

        Intrinsics.checkNotNullExpressionValue(imageTargetRequest, "imageLoader.loadPreview(…nto(view.attachmentImage)");
        attachmentWithPreviewMessageViewHolder.setImageTarget(imageTargetRequest);
        // The play button shows only for GIFs, and the info label only when the attachment is
        // neither GIF nor image; a PDF hides the button and shows the label.
        attachmentWithPreviewMessageViewHolder.view.getGifPlayButton().setVisibility(attachment.isGif() ? View.VISIBLE : View.GONE);
        attachmentWithPreviewMessageViewHolder.view.getAttachmentInfo().setVisibility(attachment.isGif() || attachment.isImage() ? View.GONE : View.VISIBLE);
        return;
      }
      case 2: {
        // Sets the voice progress bar to the shared counter and shows the remaining time as
        // duration minus current position, for example 60000 − 15000 = 45000 ms, formatted by
        // formatDurationMillis.
        VoiceMessageViewHolder voiceMessageViewHolder = (VoiceMessageViewHolder) target;
        Ref.IntRef loadItemsBlock = (Ref.IntRef) argument;
        ((AudioAttachmentView) voiceMessageViewHolder.view).getAudioProgress().setProgress(loadItemsBlock.element);
        ((AudioAttachmentView) voiceMessageViewHolder.view).getMessageData().setText(
            UiExtensionsKt.formatDurationMillis(((AudioAttachmentView) voiceMessageViewHolder.view).getMediaPlayer().getDuration() - ((AudioAttachmentView) voiceMessageViewHolder.view).getMediaPlayer().getCurrentPosition()));
        return;
      }
      case 3: {
        Integer textResource = (Integer) target;
        OnBoardingActivity onBoardingActivityStartActivityResult = (OnBoardingActivity) argument;
        Intrinsics.checkNotNullParameter(onBoardingActivityStartActivityResult, "this$0");

        // A null or zero resource id shows nothing, because zero is not a valid Android resource
        // id.
        if (textResource != null && textResource != 0) {
          Intrinsics.checkNotNullExpressionValue(textResource, "textResource");
          ClipboardHelper.showText(onBoardingActivityStartActivityResult, textResource);
        }
        return;
      }
      case 5: {
        MediatorLiveData mediator = (MediatorLiveData) target;
        LiveData source = (LiveData) argument;
        Intrinsics.checkNotNullParameter(mediator, "$mld");
        Intrinsics.checkNotNullParameter(source, "$source");
        // Copies the source's current value into the mediator; LiveData.setValue must run on the
        // main thread.
        mediator.setValue(source.getValue());
        return;
      }
      case 6: {
        ImageAttachmentView imageAttachmentView = (ImageAttachmentView) target;
        Drawable drawable = (Drawable) argument;
        int i = ImageAttachmentView.defaultFlag;
        Intrinsics.checkNotNullParameter(imageAttachmentView, "this$0");
        // Replaces whatever the attachment image shows with the drawable captured at construction.
        imageAttachmentView.getAttachmentImage().setImageDrawable(drawable);
        return;
      }
      case 7: {
        Function1 function1 = (Function1) target;
        RecyclerView recyclerView = (RecyclerView) argument;
        DateTimeFormatter dateTimeFormatter = UiExtensionsKt.getMonthDayFormatter();
        Intrinsics.checkNotNullParameter(function1, "$block");
        Intrinsics.checkNotNullParameter(recyclerView, "$this_run");
        // Runs the captured block with the RecyclerView as its argument and ignores the block's
        // result.
        function1.invoke(recyclerView);
        return;
      }
      // Only kind 8 reaches here, since every other constructor sets a kind that has its own case;
      // the block is run with the View.
      default: {
        Function1 function1 = (Function1) target;
        View view = (View) argument;
        DateTimeFormatter dateTimeFormatter = UiExtensionsKt.getMonthDayFormatter();
        Intrinsics.checkNotNullParameter(function1, "$block");
        Intrinsics.checkNotNullParameter(view, "$this_run");
        function1.invoke(view);
        return;
      }
    }
  }
}
