/*
 * Maps an attachment transfer state to the options offered for one message. The adapter, the
 * message and every candidate option are fixed at construction. apply reads the delete feature
 * flag and the delivery state, then walks a priority chain: copyable text, voice message,
 * text-only state, transfer error, transfer in progress, local image, previewable attachment.
 * Delete is offered only for right-aligned messages when canDelete holds.
 */
package app.channel;

import com.quaranix.messenger.android.feature.channel.MessageContactAdapter;
import com.quaranix.messenger.android.io.model.AttachmentType;
import com.quaranix.messenger.android.io.persistence.data.Attachment;
import com.quaranix.messenger.android.io.persistence.data.SyncingState;

import app.channel.store.ChannelMessage;
import app.chat.model.MessageAlignment;
import app.prefs.Preference2;
import app.sync.AttachmentUploadManager;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import java.util.List;
import java.util.Objects;

public final class MessageOptionsSupplier implements androidx.arch.core.util.Function<Object, Object> {

  public final MessageContactAdapter adapter;
  public final ChannelMessage message;
  public final ItemOption copyOption;
  public final ItemOption deleteOption;
  public final ItemOption downloadOption;
  public final ItemOption cancelUploadOption;
  public final ItemOption cancelDownloadOption;
  public final ItemOption shareOption;

  public MessageOptionsSupplier(MessageContactAdapter adapter, ChannelMessage message,
      ItemOption copyOption, ItemOption deleteOption, ItemOption downloadOption,
      ItemOption cancelUploadOption, ItemOption cancelDownloadOption, ItemOption shareOption) {
    this.adapter = adapter;
    this.message = message;
    this.copyOption = copyOption;
    this.deleteOption = deleteOption;
    this.downloadOption = downloadOption;
    this.cancelUploadOption = cancelUploadOption;
    this.cancelDownloadOption = cancelDownloadOption;
    this.shareOption = shareOption;
  }

  @Override
  public final Object apply(Object o) {
    // Options offered for the message, depending on its attachment and transfer status

    AttachmentUploadManager.UploadState2 status = (AttachmentUploadManager.UploadState2) o;
    // The flag falls back to false when the preference is not set; delete also needs the message
    // to be DELIVERED.
    boolean hasDeleteMessageFeature = (Boolean) (adapter.getFeatureManager().getSettings().getPrefs()
        .getBoolean("engage_delete_messaging_enabled", Boolean.FALSE)).get();
    boolean isDeliveryDone =
        message.getMessage().syncingState == SyncingState.DELIVERED;
    boolean canDelete = hasDeleteMessageFeature && isDeliveryDone;
    List<ItemOption> options;

    boolean canCopy = false;

    // Copy is considered only when there is no attachment and the text is non-null and non-blank;
    // sensitive content overrides the text check and turns copy off.
    if (Objects.equals(message.attachment, Attachment.EMPTY)) {
      String messageText = message.getMessage().message;
      if (messageText != null && !StringsKt.isBlank(messageText)) {
        canCopy = true;
      }
      boolean sensitiveContent = message.getMessage().sensitiveContent;
      if (sensitiveContent) {
        canCopy = false;
      }
    }

    // Branch order sets priority: a copyable message never reaches the voice or transfer-state
    // checks.
    if (canCopy) {
      options = CollectionsKt.mutableListOf(copyOption);
      if (message.alignment == MessageAlignment.RIGHT && canDelete) {
        options.add(deleteOption);
      }
    } else if (MessageContactAdapter.TypePredicates.isVoiceMessage(
        MessageContactAdapter.Companion, message) && canDelete
        && message.alignment == MessageAlignment.RIGHT) {
      // A voice message gets delete alone, and only when it is right-aligned and canDelete holds;
      // otherwise it falls through to the state checks.
      options = CollectionsKt.mutableListOf(deleteOption);
    } else if (MessageContactAdapter.TypePredicates.isTextOnly(
        MessageContactAdapter.Companion, status)) {
      options = CollectionsKt.mutableListOf(downloadOption);
      if (message.alignment == MessageAlignment.RIGHT && canDelete) {
        options.add(deleteOption);
      }
    } else if (MessageContactAdapter.TypePredicates.isTransferError(
        MessageContactAdapter.Companion, status)) {
      // listOf gives an immutable list, and neither this branch nor the cancel-download branch
      // ever adds delete.
      options = CollectionsKt.listOf(cancelUploadOption);
    } else {
      // Running or Enqueued means a transfer is under way, so cancelling it is the only option.
      boolean isDownloading =
          status instanceof AttachmentUploadManager.UploadState2.Running ||
              status instanceof AttachmentUploadManager.UploadState2.Enqueued;
      if (isDownloading) {
        options = CollectionsKt.listOf(cancelDownloadOption);
      } else {
        Attachment attachment = message.attachment;
        // Share is offered for a local image only when its state is Succeeded or None; a local
        // image in any other state goes on to the isPreviewable test.
        boolean isUploadedImage =
            (status instanceof AttachmentUploadManager.UploadState2.Succeeded ||
                status instanceof AttachmentUploadManager.UploadState2.None) &&
                attachment.getContentType() ==
                    AttachmentType.IMAGE && attachment.isLocal();

        if (isUploadedImage) {
          options = CollectionsKt.mutableListOf(shareOption);
          if (message.alignment == MessageAlignment.RIGHT &&
              canDelete) {
            options.add(deleteOption);
          }
        } else {
          boolean isPreviewable =
              MessageContactAdapter.TypePredicates.isPreviewable(
                  MessageContactAdapter.Companion, status,
                  message.attachment);
          if (isPreviewable) {
            options = CollectionsKt.mutableListOf(shareOption);
            if (message.alignment == MessageAlignment.RIGHT &&
                canDelete) {
              options.add(deleteOption);
            }
          } else {
            // When nothing fits, an empty list is returned rather than null, so the caller can
            // show no options.
            options = CollectionsKt.emptyList();
          }
        }
      }
    }
    // Depending on the branch, the result is mutable or immutable, so callers must not modify it.
    return options;
  }
}
