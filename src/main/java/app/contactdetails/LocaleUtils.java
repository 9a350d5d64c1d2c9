/*
 * Lower-cases source with the locale given as value, wrapped in Kotlin null checks: container is
 * checked with message as the error text, and the result with message2.
 */
package app.contactdetails;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class LocaleUtils {
    public static String toLowerCaseLocalized(
            Locale container,
            String message,
            String source,
            Locale value,
            String message2
    ) {
        Intrinsics.checkNotNullExpressionValue(container, message);
        String lowerContent = source.toLowerCase(value);
        Intrinsics.checkNotNullExpressionValue(lowerContent, message2);
        return lowerContent;
    }
}
