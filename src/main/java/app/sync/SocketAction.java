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
 * channel by id, 2 and 3 act on an fo.e_2 client.
 */
public final class SocketAction implements jh.a_2 {
   public final int kind;
   public final Object receiver;
   public final Object argument;

   public SocketAction(WebSocketService service, ChannelResponse channelResponse) {
      this.kind = 0;
      this.receiver = service;
      this.argument = channelResponse;
   }

   public SocketAction(fo.e_2 client, fo.f_2 request) {
      this.kind = 3;
      this.receiver = client;
      this.argument = request;
   }

   public SocketAction(fo.e_2 client, go.a_2 message) {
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
         Intrinsics.checkNotNullParameter((ChannelResponse)argument, "$channelResponse");
         ((WebSocketService)receiver).getSettings().saveChannels(CollectionsKt.listOf((ChannelResponse)argument));
         break;
      case 1:
         Intrinsics.checkNotNullParameter((ChannelRepository)receiver, "this$0");
         Intrinsics.checkNotNullParameter((String)argument, "$channelId");
         // Despite its name, this field holds a ChannelSyncRepository, and the delete goes through
         // that repository's own channelDao.
         ChannelSyncRepository syncRepository = ((ChannelRepository)receiver).channelDao;
         // A missing sync repository fails with NullPointerException before anything is deleted.
         Objects.requireNonNull(syncRepository);
         Intrinsics.checkNotNullParameter((String)argument, "channelId");
         syncRepository.channelDao.deleteChannel((String)argument);
         break;
      case 2:
         int publishInit = fo.e_2.l;
         Objects.requireNonNull((fo.e_2)receiver);
         Log.d("e", "Publish open");
         ((fo.e_2)receiver).i.g((go.a_2)argument);
         break;
      // Every kind other than 0, 1 and 2 is handled as a send of an fo.f_2 request. Only the
      // second constructor sets kind 3.
      default:
         int sendInit = fo.e_2.l;
         ((fo.e_2)receiver).h((fo.f_2)argument).e();
      }

   }
}
