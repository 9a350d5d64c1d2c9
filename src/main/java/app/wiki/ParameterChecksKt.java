package app.wiki;

/**
 * Checks three parameters against null, each with its own parameter name.
 */
public final class ParameterChecksKt {
    /**
     * Each value is checked with the name that follows it, in order, so the first null is the one
     * reported.
     */
    public static void checkNotNullPairs(String str1, String argName1, String str2, String argName2, String str3, String argName3) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str1, argName1);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str2, argName2);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str3, argName3);
    }
}
