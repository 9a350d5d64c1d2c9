/*
 * Picks the one action to run for an attachment message, given its transfer state. The precedence
 * is close to that of MessageOptionsSupplier, but the result is a single Function0 rather than a
 * list. In-progress transfers come first, then transfer errors, local images, previewable
 * attachments and text-only states. When none match, EmptyAction.INSTANCE is returned, so that
 * case still yields an action object.
 */
package app.channel;

import com.quaranix.messenger.android.feature.channel.MessageContactAdapter;
import com.quaranix.messenger.android.io.model.AttachmentType;
import com.quaranix.messenger.android.io.persistence.data.Attachment;

import app.channel.store.ChannelMessage;
import app.sync.AttachmentUploadManager;
import kotlin.jvm.functions.Function0;

public final class OptionSelector implements androidx.arch.core.util.Function<Object, Object> {

  public final Function0 cancelDownloadOption;
  public final Function0 cancelUploadOption;
  public final ChannelMessage message;
  public final Function0 openImageOption;
  public final Function0 shareOption;
  public final Function0 downloadOption;

  public OptionSelector(Function0 cancelDownloadOption, Function0 cancelUploadOption,
      ChannelMessage message, Function0 openImageOption, Function0 shareOption,
      Function0 downloadOption) {
    this.cancelDownloadOption = cancelDownloadOption;
    this.cancelUploadOption = cancelUploadOption;
    this.message = message;
    this.openImageOption = openImageOption;
    this.shareOption = shareOption;
    this.downloadOption = downloadOption;
  }

  @Override
  public final Object apply(Object o) {
    AttachmentUploadManager.UploadState2 status = (AttachmentUploadManager.UploadState2) o;
    Function0 option;
    boolean isPendingDownload =
        status instanceof AttachmentUploadManager.UploadState2.Running ||
            status instanceof AttachmentUploadManager.UploadState2.Enqueued;

    // Because this test comes first, an in-progress transfer gives cancel download even for a
    // local image.
    if (isPendingDownload) {
      option = cancelDownloadOption;
    } else if (MessageContactAdapter.TypePredicates.isTransferError(
        MessageContactAdapter.Companion, status)) {
      option = cancelUploadOption;
    } else {
      Attachment attachment = message.attachment;
      // Unlike MessageOptionsSupplier, a local image opens whatever its state, once the
      // in-progress and error states are ruled out.
      boolean isUploadedImage =
          attachment.getContentType() == AttachmentType.IMAGE &&
              attachment.isLocal();

      if (isUploadedImage) {
        option = openImageOption;
      } else {
        boolean isPreviewable = MessageContactAdapter.TypePredicates.isPreviewable(
            MessageContactAdapter.Companion, status, message.attachment);

        if (isPreviewable) {
          option = shareOption;
        } else {
          // Text-only is tested after previewable here, the reverse of the order in
          // MessageOptionsSupplier.
          boolean isTextOnly = MessageContactAdapter.TypePredicates.isTextOnly(
              MessageContactAdapter.Companion, status);

          if (isTextOnly) {
            option = downloadOption;
          } else {
            boolean isTransferError = MessageContactAdapter.TypePredicates.isTransferError(
                MessageContactAdapter.Companion, status);

            if (isTransferError) {
              option = cancelUploadOption;
            } else {
              option = EmptyAction.INSTANCE;
            }
          }
        }
      }
    }
    return option;
  }
}
