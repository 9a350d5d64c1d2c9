/*
 * Appends an object's string form to a prefix; a null object becomes the text "null".
 */
package app.glide;

public final class Strings
{
	public static String concat(String prefix, Object object) {
		return prefix + object;
	}
}
