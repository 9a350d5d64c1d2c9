/*
 * Appends a boolean and then a char to the given builder and returns its full contents. The
 * builder is changed in place; for example, a builder holding x with true and ';' gives xtrue;.
 */
package util;

public final class TextBuilder {


    public static String buildString(StringBuilder builder, boolean value_, char c ) {
        return builder.append( value_ ).append( c ).toString();
    }
}
