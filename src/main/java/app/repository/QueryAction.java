/*
 * Bundles several callbacks in one class; the constructor used sets kind and decides what first,
 * second and third hold. Kind 0 carries a message, an upload id and the upload repository for c,
 * which folds three counts into a yes/no answer. Kind 2 makes d write one event into SQLite with
 * its context, payload chunks and metadata, and kind 3 makes d read event rows from a cursor into
 * the caller's list. Kind 1 makes h pass an event to two scheduler members in turn. Each call
 * casts the untyped fields back, so a method works only on an instance built for it.
 */
package app.repository;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import app.channel.MessageWithUploads;

import com.quaranix.messenger.android.io.persistence.data.SyncingState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class QueryAction implements jh.e_2, ob.a_2.a_3, nb.l_2.b_2 {
    /**
     * Set only by the constructors: 0 for the upload check, 1 for the scheduler call, 2 for the
     * event insert and 3 for the cursor read. Only d switches on it, sending 2 to the insert and
     * everything else to the reader.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public QueryAction(MessageWithUploads messageWithUploads, String fileUploadId, FileUploadRepository fileUploadRepository) {
        this.kind = 0;
        this.first = messageWithUploads;
        this.second = fileUploadId;
        this.third = fileUploadRepository;
    }

    public QueryAction(nb.l_2 store, List events, ib.i_2 transportContext) {
        this.kind = 3;
        this.first = store;
        this.second = events;
        this.third = transportContext;
    }

    public QueryAction(nb.l_2 store, ib.i_2 transportContext, ib.f_2 event) {
        this.kind = 2;
        this.first = store;
        this.second = transportContext;
        this.third = event;
    }

    public QueryAction(lb.a_2 scheduler, ib.i_2 transportContext, ib.f_2 event) {
        this.kind = 1;
        this.first = scheduler;
        this.second = transportContext;
        this.third = event;
    }

    // Tells whether all uploads belonging to the message are done
    @Override
    public Object c(Object count1, Object count2, Object count3) {
        MessageWithUploads messageWithUploads = (MessageWithUploads) this.first;
        String fileUploadId = (String) this.second;
        FileUploadRepository fileUploadRepository = (FileUploadRepository) this.third;
        Integer t1 = (Integer) count1;
        Integer t2 = (Integer) count2;
        Integer t3 = (Integer) count3;
        Intrinsics.checkNotNullParameter(messageWithUploads, "$messageWithUploads");
        Intrinsics.checkNotNullParameter(fileUploadId, "$fileUploadId");
        Intrinsics.checkNotNullParameter(fileUploadRepository, "this$0");
        Intrinsics.checkNotNullParameter(t1, "t1");
        Intrinsics.checkNotNullParameter(t2, "t2");
        Intrinsics.checkNotNullParameter(t3, "t3");
        // The three counts are summed in t1, t2, t3 order; counts of 1, 1 and 1 give a total of 3.
        int intValue = t1.intValue();
        int partialSum = t2.intValue() + intValue;
        int total = t3.intValue() + partialSum;
        String messageText = messageWithUploads.message.message;
        // The special case needs null or blank text, exactly one upload, a state other than
        // DELIVERED, and that upload matching fileUploadId. Then the message's stored upload count
        // joins the sum and the target is 4; otherwise the sum alone must equal 3. For example,
        // counts 1, 1, 1 with a stored count of 1 give 3 + 1 = 4, which is true. In the ordinary
        // case the same counts give 3, also true, while 1, 1, 0 gives 2, which is false. The DAO
        // query runs only in the special case.
        return Boolean.valueOf((messageText == null || ol.n_2.isBlank(messageText)) && messageWithUploads.uploads.size() == 1 && messageWithUploads.message.syncingState != SyncingState.DELIVERED && Intrinsics.areEqual(messageWithUploads.uploads.get(0).upload.uploadId, fileUploadId) ? fileUploadRepository.uploadStateDao.countUploads(messageWithUploads.message.id) + total == 4 : total == 3);
    }

    @Override
    public Object d(Object obj) {
        switch (this.kind) {
            case 2: {
                // Stores the event, unless the database is already at its size limit
                nb.l_2 store = (nb.l_2) this.first;
                ib.i_2 transportContext = (ib.i_2) this.second;
                ib.f_2 event = (ib.f_2) this.third;
                SQLiteDatabase database = (SQLiteDatabase) obj;
                fb.b_2 encoding = nb.l_2.y;
                Integer zero = 0;
                // The database size is page_size times page_count. At or above the store.x.e()
                // limit, nothing is written and -1 is returned; for example, 4096-byte pages times
                // 1000 pages make 4,096,000 bytes, which is rejected if the limit is that or less.
                long pageCount = store.i().compileStatement("PRAGMA page_count").simpleQueryForLong();
                Long result;
                if (store.i().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount >= store.x.e()) {
                    result = -1L;
                } else {
                    // If store.k finds an existing context row, its id is reused; otherwise a new
                    // transport_contexts row is inserted and its row id is used.
                    Long existingContextId = store.k(database, transportContext);
                    long contextId;
                    if (existingContextId != null) {
                        contextId = existingContextId;
                    } else {
                        ContentValues contextValues = new ContentValues();
                        contextValues.put("backend_name", transportContext.b());
                        contextValues.put("priority", Integer.valueOf(qb.a_2.a(transportContext.d())));
                        // A newly inserted context starts with next_request_ms set to 0.
                        contextValues.put("next_request_ms", zero);
                        if (transportContext.c() != null) {
                            // Extras are optional and stored as Base64 text with flag 0, which is
                            // Base64.DEFAULT and wraps long output with line breaks. With no
                            // extras, the column is left out of the insert.
                            contextValues.put("extras", Base64.encodeToString(transportContext.c(), 0));
                        }
                        contextId = database.insert("transport_contexts", null, contextValues);
                    }
                    int maxBlobSize = store.x.d();
                    byte[] payload = event.d().b;
                    // A payload at or below the per-row limit store.x.d() stays in the events row.
                    // A longer payload leaves an empty array there and is written to
                    // event_payloads instead.
                    boolean inline = payload.length <= maxBlobSize;
                    ContentValues eventValues = new ContentValues();
                    eventValues.put("context_id", Long.valueOf(contextId));
                    eventValues.put("transport_name", event.g());
                    eventValues.put("timestamp_ms", Long.valueOf(event.e()));
                    eventValues.put("uptime_ms", Long.valueOf(event.h()));
                    eventValues.put("payload_encoding", event.d().a.a);
                    eventValues.put("code", event.c());
                    eventValues.put("num_attempts", zero);
                    eventValues.put("inline", Boolean.valueOf(inline));
                    eventValues.put("payload", inline ? payload : new byte[0]);
                    long eventId = database.insert("events", null, eventValues);
                    // Payloads over the per-row limit are stored as numbered chunks
                    if (!inline) {
                        // The chunk count rounds up. A 2500-byte payload with a 1000-byte limit
                        // gives 3 chunks: sequence 1 holds bytes 0-999, sequence 2 holds
                        // 1000-1999, and sequence 3 holds the last 500. Numbering starts at 1, and
                        // the reader orders by it.
                        int chunkCount = (int) Math.ceil((double) payload.length / maxBlobSize);
                        for (int sequence = 1; sequence <= chunkCount; sequence++) {
                            byte[] chunk = Arrays.copyOfRange(payload, (sequence - 1) * maxBlobSize, Math.min(sequence * maxBlobSize, payload.length));
                            ContentValues chunkValues = new ContentValues();
                            chunkValues.put("event_id", Long.valueOf(eventId));
                            chunkValues.put("sequence_num", Integer.valueOf(sequence));
                            chunkValues.put("bytes", chunk);
                            database.insert("event_payloads", null, chunkValues);
                        }
                    }
                    // One event_metadata row is written for each entry of event.b(), each linked
                    // by the new event id.
                    for (Map.Entry entry : Collections.unmodifiableMap(event.b()).entrySet()) {
                        ContentValues metadataValues = new ContentValues();
                        metadataValues.put("event_id", Long.valueOf(eventId));
                        metadataValues.put("name", (String) entry.getKey());
                        metadataValues.put("value", (String) entry.getValue());
                        database.insert("event_metadata", null, metadataValues);
                    }
                    // On success the result is the id of the new events row, in place of the -1
                    // returned at the size limit.
                    result = eventId;
                }
                return result;
            }
            default: {
                // Reads the events from the cursor, joining chunked payloads back together
                nb.l_2 store = (nb.l_2) this.first;
                List list = (List) this.second;
                ib.i_2 transportContext = (ib.i_2) this.third;
                Cursor cursor = (Cursor) obj;
                fb.b_2 encoding = nb.l_2.y;
                Objects.requireNonNull(store);
                // Rows are read until moveToNext returns false. Each row becomes an nb.b_2
                // appended to the caller's list, and the method itself returns null.
                while (cursor.moveToNext()) {
                    long id = cursor.getLong(0);
                    // Column 7 is the inline flag, and any non-zero value counts as inline.
                    boolean inline = cursor.getInt(7) != 0;
                    ib.a_2.b_2 builder = new ib.a_2.b_2();
                    builder.f = new HashMap<>();
                    builder.f(cursor.getString(1));
                    builder.e(cursor.getLong(2));
                    builder.g(cursor.getLong(3));
                    if (inline) {
                        String string = cursor.getString(4);
                        // A null encoding column falls back to the shared default nb.l_2.y; the
                        // non-inline branch below does the same.
                        builder.d(new ib.e_2(string == null ? nb.l_2.y : new fb.b_2(string), cursor.getBlob(5)));
                    } else {
                        String string2 = cursor.getString(4);
                        fb.b_2 payloadEncoding = string2 == null ? nb.l_2.y : new fb.b_2(string2);
                        // Chunks for this event id are fetched ordered by sequence_num, so the
                        // bytes rejoin in the order they were split.
                        Cursor payloadCursor = store.i()
                                .query("event_payloads", new String[]{"bytes"}, "event_id = ?",
                                new String[]{String.valueOf(id)}, null, null, "sequence_num");
                        byte[] payload;
                        try {
                            ArrayList chunks = new ArrayList<>();
                            // Works in two passes: first it collects the chunks and totals their
                            // lengths, then it copies them into one array of exactly that size.
                            // Chunks of 1000, 1000 and 500 bytes land at offsets 0, 1000 and 2000
                            // of a 2500-byte array. With no chunk rows, the payload is an empty
                            // array.
                            int totalLength = 0;
                            while (payloadCursor.moveToNext()) {
                                byte[] chunk = payloadCursor.getBlob(0);
                                chunks.add(chunk);
                                totalLength += chunk.length;
                            }
                            payload = new byte[totalLength];
                            int offset = 0;
                            for (int index = 0; index < chunks.size(); index++) {
                                byte[] chunk = (byte[]) chunks.get(index);
                                System.arraycopy(chunk, 0, payload, offset, chunk.length);
                                offset += chunk.length;
                            }
                        } finally {
                            // Closing in finally releases the chunk cursor even when reading a
                            // blob throws.
                            payloadCursor.close();
                        }
                        builder.d(new ib.e_2(payloadEncoding, payload));
                    }
                    // Column 6 is optional; when it is SQL NULL, builder.b keeps its default.
                    if (!cursor.isNull(6)) {
                        builder.b = cursor.getInt(6);
                    }
                    list.add(new nb.b_2(id, transportContext, builder.b()));
                }
                return null;
            }
        }
    }

    @Override
    public Object h() {
        // Passes the event to scheduler.d.C0 first and then calls scheduler.a.b with the same
        // context and 1. The return value is always null.
        lb.a_2 scheduler = (lb.a_2) this.first;
        ib.i_2 transportContext = (ib.i_2) this.second;
        ib.f_2 event = (ib.f_2) this.third;
        scheduler.d.C0(transportContext, event);
        scheduler.a.b(transportContext, 1);
        return null;
    }
}
