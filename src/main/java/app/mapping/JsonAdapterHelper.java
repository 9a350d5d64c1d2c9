package app.mapping;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import kotlin.collections.SetsKt;

import kotlin.jvm.internal.Intrinsics;

public final class JsonAdapterHelper {
    // Looks up an adapter without qualifier annotations and fails if none was returned.
    public static <T> JsonAdapter<T> createAdapter(Moshi moshi, Class<T> clazz, String debugName, String json) {
        // json is used here only as the second argument of the null check, not as input to parse.
        JsonAdapter<T> nonNull = moshi.adapter(clazz, SetsKt.emptySet(), debugName);
        Intrinsics.checkNotNullExpressionValue(nonNull, json);
        return nonNull;
    }
}
