/*
 * Maps the rows of a paged notification query to Notification objects. The Room paging base runs
 * the query with a limit and an offset and passes each page's cursor to convertRows. That method
 * resolves the column indexes once per page, then reads each row, decoding the author,
 * message-arguments and target columns from text through the converters reached via owner. Any
 * failure is rethrown unchanged through rethrow.
 */
package app.persistence.dao;

import android.database.Cursor;

import app.channel.store.DataConverters;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import app.model.Notification;
import com.quaranix.messenger.android.io.model.receive.NotificationAuthorResponse;
import com.quaranix.messenger.android.io.model.receive.NotificationMessageArgumentsResponse;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Turns each cursor page of notification rows into Notification objects, decoding JSON columns
 * with the owner's converters.
 */
public class NotificationCursorMapper extends LimitOffsetDataSource<Notification> {

   /**
    * Gives each row access to owner.outer.converters for the text-encoded columns.
    */
   public final NotificationDaoImpl.NotificationDataSourceFactory owner;

   /**
    * Passes db, query, both flags and the table names unchanged to the paging base, then keeps
    * owner.
    */
   public NotificationCursorMapper(NotificationDaoImpl.NotificationDataSourceFactory owner, RoomDatabase db, RoomSQLiteQuery query, boolean z, boolean z2, String... strArr) {
      super(db, query, z, z2, strArr);
      this.owner = owner;
   }

   @Override
   public List<Notification> convertRows(Cursor cursor) {
      try {
         // Indexes are resolved before the loop, so a missing column throws before any row is
         // read.
         int b = CursorUtil.getColumnIndexOrThrow(cursor, "id");
         int b2 = CursorUtil.getColumnIndexOrThrow(cursor, "author");
         int b3 = CursorUtil.getColumnIndexOrThrow(cursor, "messageKey");
         int b4 = CursorUtil.getColumnIndexOrThrow(cursor, "messageArguments");
         int b5 = CursorUtil.getColumnIndexOrThrow(cursor, "category");
         int b6 = CursorUtil.getColumnIndexOrThrow(cursor, "clicked");
         int b7 = CursorUtil.getColumnIndexOrThrow(cursor, "seen");
         int b8 = CursorUtil.getColumnIndexOrThrow(cursor, "created");
         int b9 = CursorUtil.getColumnIndexOrThrow(cursor, "excerpt");
         int b10 = CursorUtil.getColumnIndexOrThrow(cursor, "typeName");
         int b11 = CursorUtil.getColumnIndexOrThrow(cursor, "targetId");
         int b12 = CursorUtil.getColumnIndexOrThrow(cursor, "target");
         // Sized from the cursor's row count, so a page of 20 rows allocates 20 slots once.
         ArrayList arrayList = new ArrayList(cursor.getCount());
         while (cursor.moveToNext()) {
            String string = cursor.isNull(b) ? null : cursor.getString(b);
            String string2 = cursor.isNull(b2) ? null : cursor.getString(b2);
            DataConverters dataConverters = this.owner.outer.converters;
            // Throws NullPointerException if the owner has no converters; the check runs again for
            // each row.
            Objects.requireNonNull(dataConverters);
            // A NULL column stays null instead of being decoded.
            NotificationAuthorResponse fromJson = string2 == null ? null : dataConverters.toNotificationAuthorResponse(string2);
            String string3 = cursor.isNull(b3) ? null : cursor.getString(b3);
            String string4 = cursor.isNull(b4) ? null : cursor.getString(b4);
            DataConverters dataConverters2 = this.owner.outer.converters;
            Objects.requireNonNull(dataConverters2);
            NotificationMessageArgumentsResponse fromJson2 = string4 == null ? null : dataConverters2.toNotificationMessageArgumentsResponse(string4);
            String string5 = cursor.isNull(b5) ? null : cursor.getString(b5);
            // Any nonzero stored value reads as true and 0 reads as false.
            boolean z = cursor.getInt(b6) != 0;
            boolean z2 = cursor.getInt(b7) != 0;
            long j = cursor.getLong(b8);
            String string6 = cursor.isNull(b9) ? null : cursor.getString(b9);
            String string7 = cursor.isNull(b10) ? null : cursor.getString(b10);
            String string8 = cursor.isNull(b11) ? null : cursor.getString(b11);
            String string9 = cursor.isNull(b12) ? null : cursor.getString(b12);
            DataConverters dataConverters3 = this.owner.outer.converters;
            Objects.requireNonNull(dataConverters3);
            arrayList.add(new Notification(string, fromJson, string3, fromJson2, string5, z, z2, j, string6, string7, string8, string9 == null ? null : dataConverters3.toNotificationTargetResponse(string9)));
         }
         return arrayList;
      } catch (Throwable thrown) {
         // Every throwable, checked or not, leaves without being wrapped.
         throw rethrow(thrown);
      }
   }

   // Rethrows the given throwable unchanged without declaring checked exceptions.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The cast is erased at runtime, so the original exception object is thrown as is, and the
      // method never returns normally.
      throw (T) thrown;
   }
}
