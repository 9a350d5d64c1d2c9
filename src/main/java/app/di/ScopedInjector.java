package app.di;

import kotlin.jvm.internal.Reflection;

public final class ScopedInjector {
    public static final Object bindScoped(okhttp3.OkHttpClient.Builder builder, okhttp3.Interceptor entry, Class cls, org.koin.core.scope.Scope scope, org.koin.core.qualifier.Qualifier koinQualifier, kotlin.jvm.functions.Function0 callback) {
        // builder.addInterceptor(entry) runs before the lookup; the returned value comes only from scope.get.
        builder.addInterceptor(entry);
        return scope.get(Reflection.getOrCreateKotlinClass(cls), koinQualifier, callback);
    }
}
