/*
 * Maps an upload id to its upload progress by asking the AttachmentUploadManager's FileUploader,
 * for use wherever an androidx Function is taken. Both kinds make the same getUploadProgress call
 * and differ only in the label used by the null check on the id.
 */
package app.sync;

import kotlin.jvm.internal.Intrinsics;

public final class OnShowAllClickListener implements androidx.arch.core.util.Function<Object, Object> {
   public final int kind;
   public final AttachmentUploadManager attachmentUploadManager;

   public OnShowAllClickListener(AttachmentUploadManager attachmentUploadManager, int kind) {
      this.kind = kind;
      this.attachmentUploadManager = attachmentUploadManager;
   }

   public final Object apply(Object value) {
      int kind = this.kind;
      AttachmentUploadManager manager = this.attachmentUploadManager;
      Object progress;
      switch(kind) {
      case 0:
         String uploadId = (String)value;
         Intrinsics.checkNotNullParameter(manager, "this$0");
         FileUploader fileUploader = manager.fileUploader;
         // A null id throws NullPointerException here, before the uploader is asked.
         Intrinsics.checkNotNullExpressionValue(uploadId, "uploadId");
         progress = fileUploader.getUploadProgress(uploadId);
         break;
      default:
         String id = (String)value;
         Intrinsics.checkNotNullParameter(manager, "this$0");
         Intrinsics.checkNotNullExpressionValue(id, "it");
         progress = manager.fileUploader.getUploadProgress(id);
      }

      return progress;
   }
}
