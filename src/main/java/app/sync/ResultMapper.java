/*
 * Supplies shared, stateless RxJava mapping functions, each fixed to one kind. They convert stream
 * values into the shapes callers expect: a fixed failure response, a Completable, a result from
 * ApiResponses, a combined channel model, or Unit.
 */
package app.sync;

import app.channel.model.ChannelWithContact;
import app.channel.model.ChannelWithContactsModel;
import app.list.ListChange;
import app.list.ListPositionalDataSource;
import app.model.Channel2;
import app.model.ChannelPinned;
import app.model.Contact;
import app.repository3.ApiResponses;
import com.quaranix.messenger.android.io.model.receive.WebSocketResponse;
import com.quaranix.messenger.android.io.network.WebSocketService;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ResultMapper implements io.reactivex.functions.Function {
   public static final ResultMapper channelMapper;
   public static final ResultMapper errorMapper;
   public static final ResultMapper failedMapper;
   public static final ResultMapper responseMapper;
   public static final ResultMapper unitMapper;
   public final int kind;

   static {
      // Each static instance fixes one switch case and holds no other state, so one instance can
      // serve any number of streams. Any kind above 3 reaches the Unit branch.
      failedMapper = new ResultMapper(0);
      responseMapper = new ResultMapper(1);
      errorMapper = new ResultMapper(2);
      channelMapper = new ResultMapper(3);
      unitMapper = new ResultMapper(4);
   }

   public ResultMapper(int kind) {
      this.kind = kind;
   }

   public final Object apply(Object value) throws IOException {
      int kind = this.kind;
      Unit unit;
      ChannelWithContactsModel model;
      Object result;
      switch(kind) {
      case 0:
         int initMarker = WebSocketService.INIT_MARKER;
         // The throwable's content is ignored, and only null input is rejected.
         Intrinsics.checkNotNullParameter((Throwable)value, "it");
         result = WebSocketResponse.Failed.INSTANCE;
         break;
      case 1:
         Intrinsics.checkNotNullParameter((Response)value, "it");
         // Every successful response maps to the same completed Completable. A failure is converted to
         // an exception and wrapped in Completable.error, not thrown.
         if (((Response)value).isSuccessful()) {
            result = io.reactivex.Completable.complete();
         } else {
            RuntimeException error = ApiResponses.toException((Response)value);
            result = io.reactivex.Completable.error(error);
         }
         break;
      case 2:
         // This branch has no null check, so a value that is not a Response fails at the cast.
         result = ApiResponses.toResult((Response)value);
         break;
      case 3:
         List channelWithContactList = (List)value;
         Intrinsics.checkNotNullParameter(channelWithContactList, "channelWithContactList");
         // An empty list returns the shared EMPTY model, so get(0) is never reached on an empty
         // list.
         if (channelWithContactList.isEmpty()) {
            ChannelWithContactsModel.Companion companion = ChannelWithContactsModel.Companion;
            model = ChannelWithContactsModel.EMPTY;
         } else {
            // Channel and pinned state come from the first row only, and the channel fields of
            // later rows are not read. For example, rows (c1, alice) and (c1, bob) give channel c1
            // with contacts [alice, bob].
            Channel2 channel = ((ChannelWithContact)channelWithContactList.get(0)).channel;
            Iterable items = (Iterable)channelWithContactList;
            // The list is presized to the list size, or 10 when the size is unknown. Contacts keep
            // row order, and duplicate contacts are kept.
            ArrayList<Contact> contacts = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
            Iterator iterator = items.iterator();

            while(iterator.hasNext()) {
               Object item = iterator.next();
               contacts.add(((ChannelWithContact)item).contact);
            }

            ChannelPinned channelPinned = ((ChannelWithContact)channelWithContactList.get(0)).channelPinned;

            model = new ChannelWithContactsModel(channel, (List)contacts, channelPinned);
         }

         result = model;
         break;
      default:
         int positionInit = ListPositionalDataSource.INITIAL_POSITION;
         // Only non-null is checked, and the ListChange itself is discarded.
         Intrinsics.checkNotNullParameter((ListChange)value, "it");
         unit = Unit.INSTANCE;
         result = unit;
      }

      return result;
   }
}
