/*
 * Returns the tail of message starting at index, then runs a Kotlin not-null check that uses
 * fromIndex as its label.
 */
package app.features;

import kotlin.jvm.internal.Intrinsics;

public final class SubstringUtil {

    public static String substringFrom(String message, int index, String fromIndex) {
        String substring = message.substring(index, message.length());
        Intrinsics.checkNotNullExpressionValue(substring, fromIndex);
        return substring;
    }
}
