package app.di;

import kotlin.jvm.internal.Intrinsics;

public final class DependencyResolver {
    /**
     * Only str3 decides the result; scope and parametersHolder are just null-checked under the
     * names passed in.
     */
    public static final vn.b_2 resolve(xn.b_2 scope, String str, un.a_2 parametersHolder, String str2, String str3) {
        Intrinsics.checkNotNullParameter(scope, str);
        Intrinsics.checkNotNullParameter(parametersHolder, str2);
        return wc.a_2.e(str3);
    }
}
