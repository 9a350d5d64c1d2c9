/*
 * Packages one deferred side effect as an RxJava Action. Receiver and argument are fixed at
 * construction, so run takes no input. The constructor chosen sets kind and decides which types
 * the untyped receiver and argument fields hold, and run casts them back according to kind.
 */
package app.sync;

import android.util.Log;

import app.repository.ChannelSyncRepository;
import app.repository3.ChannelRepository;
import com.quaranix.messenger.android.io.model.receive.ChannelResponse;
import com.quaranix.messenger.android.io.network.WebSocketService;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

/**
 * Deferred action whose constructor fixes kind. 0 saves one channel to settings, 1 deletes a
 * channel by id, 2 and 3 act on a StompClient.
 */
public final class SocketAction implements io.reactivex.functions.Action {
   public final int kind;
   public final Object receiver;
   public final Object argument;

   public SocketAction(WebSocketService service, ChannelResponse channelResponse) {
      this.kind = 0;
      this.receiver = service;
      this.argument = channelResponse;
   }

   /**
    * The two StompClient constructors differ only in the argument type: a StompMessage gives kind
    * 3 and a LifecycleEvent gives kind 2.
    */
   public SocketAction(stomp.StompClient client, stompmessage.StompMessage request) {
      this.kind = 3;
      this.receiver = client;
      this.argument = request;
   }

   public SocketAction(stomp.StompClient client, stomp.LifecycleEvent message) {
      this.kind = 2;
      this.receiver = client;
      this.argument = message;
   }

   public SocketAction(ChannelRepository repository, String channelId) {
      this.kind = 1;
      this.receiver = repository;
      this.argument = channelId;
   }

   public final void run() {
      int kind = this.kind;
      Object receiver = this.receiver;
      Object argument = this.argument;
      switch(kind) {
      case 0:
         int serviceInit = WebSocketService.INIT_MARKER;
         Intrinsics.checkNotNullParameter((WebSocketService)receiver, "this$0");
         // The single channel is wrapped in a one-element list, because saveChannels takes a list.
         Intrinsics.checkNotNullParameter((ChannelResponse)argument, "$channelResponse");
         ((WebSocketService)receiver).getSettings().saveChannels(CollectionsKt.listOf((ChannelResponse)argument));
         break;
      case 1:
         Intrinsics.checkNotNullParameter((ChannelRepository)receiver, "this$0");
         Intrinsics.checkNotNullParameter((String)argument, "$channelId");
         ChannelSyncRepository syncRepository = ((ChannelRepository)receiver).channelDao;
         // A null ChannelSyncRepository fails here with NullPointerException, before the delete is
         // attempted.
         Objects.requireNonNull(syncRepository);
         Intrinsics.checkNotNullParameter((String)argument, "channelId");
         // The channel is deleted by id through ChannelSyncRepository.getChannelDao rather than
         // through the ChannelRepository itself.
         syncRepository.getChannelDao().deleteTask((String)argument);
         break;
      case 2:
         Objects.requireNonNull((stomp.StompClient)receiver);
         // After a debug log, the stored LifecycleEvent is pushed onto the client's lifecycle
         // subject, so its subscribers receive it only when run is called.
         Log.d("e", "Publish open");
         ((stomp.StompClient)receiver).getLifecyclePublishSubject().onNext((stomp.LifecycleEvent)argument);
         break;
      // Every kind other than 0, 1 and 2 is handled as a send of a StompMessage request. Only the
      // second constructor sets kind 3.
      default:
         ((stomp.StompClient)receiver).send((stompmessage.StompMessage)argument).subscribe();
      }

   }
}
