/*
 * Maps a nullable progress Float to an UploadState2. Any non-null value, 0f included, gives
 * Cancelled. Null gives None when useFallback is set and Unknown otherwise.
 */
package app.sync;

public final class ProgressStateMapper implements androidx.arch.core.util.Function<Object, Object> {
   public final boolean useFallback;

   public ProgressStateMapper(boolean useFallback) {
      this.useFallback = useFallback;
   }

   public final Object apply(Object value) {
      Object state;
      if ((Float)value != null) {
         state = AttachmentUploadManager.UploadState2.Cancelled.INSTANCE;
      } else if (this.useFallback) {
         state = AttachmentUploadManager.UploadState2.None.INSTANCE;
      } else {
         state = AttachmentUploadManager.UploadState2.Unknown.INSTANCE;
      }

      return state;
   }
}
