/*
 * Null-checks the Koin scope and parameter holder, using str and str2 as names in failures, then
 * returns a Koin named qualifier built from str3.
 */
package app.di;

import kotlin.jvm.internal.Intrinsics;

public final class DependencyResolver {
    public static final org.koin.core.qualifier.StringQualifier resolve(org.koin.core.scope.Scope scope, String str, org.koin.core.parameter.ParametersHolder parametersHolder, String str2, String str3) {
        Intrinsics.checkNotNullParameter(scope, str);
        Intrinsics.checkNotNullParameter(parametersHolder, str2);
        return org.koin.core.qualifier.QualifierKt.named(str3);
    }
}
