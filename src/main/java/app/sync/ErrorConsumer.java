/*
 * Forwards each Throwable it receives as an RxJava Consumer to the ErrorHandler held by its
 * PreviewManager. Both kinds run the same code, so the value of kind does not change the outcome.
 */
package app.sync;

import app.error.ErrorHandler;
import kotlin.jvm.internal.Intrinsics;

public final class ErrorConsumer implements io.reactivex.functions.Consumer {
   public final int kind;
   public final PreviewManager owner;

   public ErrorConsumer(PreviewManager owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   public final void accept(Object value) {
      int kind = this.kind;
      PreviewManager owner = this.owner;
      Throwable error = (Throwable)value;
      switch(kind) {
      case 0:
         Intrinsics.checkNotNullParameter(owner, "this$0");
         ErrorHandler handler = owner.errorHandler;
         // A null throwable fails this check and never reaches the handler.
         Intrinsics.checkNotNullExpressionValue(error, "it");
         handler.handle(error);
         break;
      default:
         Intrinsics.checkNotNullParameter(owner, "this$0");
         ErrorHandler fallbackHandler = owner.errorHandler;
         Intrinsics.checkNotNullExpressionValue(error, "it");
         fallbackHandler.handle(error);
      }

   }
}
