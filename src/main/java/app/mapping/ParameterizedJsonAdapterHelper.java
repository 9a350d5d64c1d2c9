package app.mapping;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import java.lang.reflect.ParameterizedType;

import kotlin.collections.SetsKt;

import kotlin.jvm.internal.Intrinsics;

public final class ParameterizedJsonAdapterHelper {
    // Looks up an adapter for a generic type without qualifier annotations and fails if none was returned.
    public static <T> JsonAdapter<T> createParameterizedAdapter(Moshi moshi, ParameterizedType type, String debugName, String json) {
        // The empty set requests the adapter with no qualifier annotations for exactly this
        // parameterized type, type arguments included.
        JsonAdapter<T> nonNull = moshi.adapter(type, SetsKt.emptySet(), debugName);
        Intrinsics.checkNotNullExpressionValue(nonNull, json);
        return nonNull;
    }
}
