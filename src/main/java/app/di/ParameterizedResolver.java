/*
 * Null-checks the Koin scope and parameter holder, naming them str and str2 in failures, then
 * resolves an instance of cls from the scope with the given qualifier and parameter callback; the
 * holder's contents are never read.
 */
package app.di;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class ParameterizedResolver {
    public static final Object resolveParams(org.koin.core.scope.Scope scope, String str, org.koin.core.parameter.ParametersHolder parametersHolder, String str2, Class cls, org.koin.core.qualifier.Qualifier koinQualifier, kotlin.jvm.functions.Function0 callback) {
        Intrinsics.checkNotNullParameter(scope, str);
        Intrinsics.checkNotNullParameter(parametersHolder, str2);
        return scope.get(Reflection.getOrCreateKotlinClass(cls), koinQualifier, callback);
    }
}
