/*
 * Null-checks the Koin scope and parameter holder, naming them str and str2 in failures, then
 * returns the injection parameter at index i, typed as cls.
 */
package app.di;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class ClassResolver {
    public static final Object resolveByIndex(org.koin.core.scope.Scope scope, String str, org.koin.core.parameter.ParametersHolder parametersHolder, String str2, Class cls, int i) {
        Intrinsics.checkNotNullParameter(scope, str);
        Intrinsics.checkNotNullParameter(parametersHolder, str2);
        return parametersHolder.elementAt(i, Reflection.getOrCreateKotlinClass(cls));
    }
}
