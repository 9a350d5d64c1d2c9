package app.di;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class ParameterizedResolver {
    public static final Object resolveParams(xn.b_2 scope, String str, un.a_2 parametersHolder, String str2, Class cls, vn.a_2 koinQualifier, vi.a_2 callback) {
        Intrinsics.checkNotNullParameter(scope, str);
        Intrinsics.checkNotNullParameter(parametersHolder, str2);
        // parametersHolder is checked for null but not passed on; resolution uses only cls,
        // koinQualifier and callback.
        return scope.c(Reflection.getOrCreateKotlinClass(cls), koinQualifier, callback);
    }
}
