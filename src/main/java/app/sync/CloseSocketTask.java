/*
 * Runs one of two socket shutdowns when fired as an RxJava Action. Kind 0 treats the target as a
 * StompWebSocketConnection and closes its OkHttp WebSocket, doing nothing when no socket exists.
 * Any other kind calls disconnect on the SocketHost.
 */
package app.sync;

import com.quaranix.messenger.android.io.network.StompWebSocketConnection;
import kotlin.jvm.internal.Intrinsics;

public final class CloseSocketTask implements io.reactivex.functions.Action {
   public final int kind;
   public final SocketHost target;

   public CloseSocketTask(SocketHost target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   public final void run() {
      int kind = this.kind;
      SocketHost target = this.target;
      switch(kind) {
      case 0:
         Intrinsics.checkNotNullParameter(target, "this$0");
         // If kind 0 is built with a host that is not a StompWebSocketConnection, this cast throws
         // ClassCastException.
         okhttp3.WebSocket webSocket = ((StompWebSocketConnection)target).getWebSocket();
         if (webSocket != null) {
            // 1000 is the normal closure code
            webSocket.close(1000, "");
         }
         break;
      default:
         Intrinsics.checkNotNullParameter((SocketHost)target, "this$0");
         ((SocketHost)target).disconnect();
      }

   }
}
