package app.channel;

import android.database.Cursor;
import android.util.JsonReader;

import functions.Function3;

import intrinsics.Intrinsics;

import java.io.IOException;

import persistence.EventStore;

import retrofit2.Response;

import serialization.JsonTransform;

import app.events.ErrorListener;

/**
 * One stateless class serves several single-method interfaces. The constructor argument is
 * ignored, so all five instances behave alike.
 */
public final class SharedConverters implements Function3, ErrorListener, EventStore.StoreFunction, JsonTransform.ObjectParser {
    public static final SharedConverters instance = new SharedConverters(0);
    public static final SharedConverters instance1 = new SharedConverters(1);
    public static final SharedConverters instance2 = new SharedConverters(2);
    public static final SharedConverters instance3 = new SharedConverters(3);
    public static final SharedConverters instance4 = new SharedConverters(4);

    public SharedConverters(int kind) {
    }

    @Override
    public Object apply(Object t1, Object t2, Object t3) {
        Response first = (Response) t1;
        Response second = (Response) t2;
        Response third = (Response) t3;
        Intrinsics.checkNotNullParameter(first, "$noName_0");
        Intrinsics.checkNotNullParameter(second, "$noName_1");
        Intrinsics.checkNotNullParameter(third, "c");
        return third;
    }

    // Reads the first column of the next row as a Long, or null when there is no row.
    @Override
    public Object apply(Object obj) {
        Cursor cursor = (Cursor) obj;
        // Advances the cursor, so each call reads the following row. An empty result gives null,
        // not 0.
        return !cursor.moveToNext() ? null : Long.valueOf(cursor.getLong(0));
    }

    @Override
    public Object read(JsonReader jsonReader) throws IOException {
        return JsonTransform.readObject(jsonReader);
    }

    @Override
    public void onError(Exception exc) {
    }
}
