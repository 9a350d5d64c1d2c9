package app.di;

import kotlin.jvm.internal.Reflection;

public final class ScopedInjector {
    public static final Object bindScoped(xl.c0_2.a_2 builder, xl.y_2 entry, Class cls, xn.b_2 scope, vn.a_2 koinQualifier, vi.a_2 callback) {
        // builder.a(entry) runs before the lookup; the returned value comes only from scope.c.
        builder.a(entry);
        return scope.c(Reflection.getOrCreateKotlinClass(cls), koinQualifier, callback);
    }
}
