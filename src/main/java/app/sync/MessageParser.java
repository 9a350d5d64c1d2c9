/*
 * Turns an incoming STOMP frame into a typed result for the WebSocketService. Kind 0 logs the
 * payload, parses it with the service's SocketAdapter and returns a WebSocketResponse, falling
 * back to WebSocketResponse.Failed. Any other kind parses the payload as a preview-status
 * response, using the adapter held in responseAdapter, and returns its PreviewStatus.
 */
package app.sync;

import com.quaranix.messenger.android.io.adapter.SocketAdapter;
import com.quaranix.messenger.android.io.model.receive.PreviewStatus;
import com.quaranix.messenger.android.io.model.receive.PreviewStatusContent;
import com.quaranix.messenger.android.io.model.receive.WebSocketPreviewStatusResponse;
import com.quaranix.messenger.android.io.model.receive.WebSocketResponse;
import com.quaranix.messenger.android.io.network.WebSocketService;
import com.squareup.moshi.JsonAdapter;
import kotlin.jvm.internal.Intrinsics;
import logging.Logger2;

import java.io.IOException;
import stompmessage.StompMessage;

public final class MessageParser implements io.reactivex.functions.Function {
   public final int kind;
   public final WebSocketService service;

   public MessageParser(WebSocketService service, int kind) {
      this.kind = kind;
      this.service = service;
   }

   public final Object apply(Object value) throws IOException {
      int kind = this.kind;
      WebSocketService service = this.service;
      WebSocketResponse response;
      PreviewStatus status;
      switch(kind) {
      case 0:
         int initMarker = WebSocketService.INIT_MARKER;
         Intrinsics.checkNotNullParameter(service, "this$0");
         Intrinsics.checkNotNullParameter((StompMessage)value, "it");

         try {
            Logger2.log("Websocket, Received event: " + ((StompMessage)value).getPayload());
            SocketAdapter adapter = service.getSocketAdapter();
            String payload = ((StompMessage)value).getPayload();
            Intrinsics.checkNotNullExpressionValue(payload, "it.payload");
            // If the adapter returns anything that is not a WebSocketResponse, null included, the
            // next check turns it into Failed.
            value = adapter.fromJson(payload);
            if (value instanceof WebSocketResponse) {
               response = (WebSocketResponse)value;
            } else {
               response = WebSocketResponse.Failed.INSTANCE;
            }
         } catch (Exception e) {
            Logger2.log("Websocket, Messaging failed due to error: " + e);
            response = WebSocketResponse.Failed.INSTANCE;
         }

         value = response;
         break;
      default:
         initMarker = WebSocketService.INIT_MARKER;
         Intrinsics.checkNotNullParameter(service, "this$0");
         Intrinsics.checkNotNullParameter((StompMessage)value, "it");
         // Unlike kind 0, nothing here catches parse errors, so they propagate out of apply, which
         // declares IOException.
         WebSocketPreviewStatusResponse statusResponse = (WebSocketPreviewStatusResponse)((JsonAdapter)service.responseAdapter.getValue()).fromJson(((StompMessage)value).getPayload());
         // A null response and a response with null content both leave status null, and the check
         // below then turns that into PROCESSING.
         PreviewStatusContent content = null;
         if (statusResponse != null) {
            content = statusResponse.getContent();
         }

         if (content != null) {
            status = content.getStatus();
         } else {
            status = null;
         }

         // a missing status means the preview is still being generated
         if (status == null) {
            status = PreviewStatus.PROCESSING;
         }

         value = status;
      }

      return value;
   }
}
