/*
 * Stores String preference values with putString and reads them with getString, which returns the
 * supplied default, possibly null, when the key is absent.
 */
package app.prefs;

import android.content.SharedPreferences;

public final class StringPrefAdapter implements Preference2.Serializer<String> {
  public static final StringPrefAdapter INSTANCE = new StringPrefAdapter();

  @Override public void write(String key, String value, SharedPreferences.Editor editor) {
    editor.putString(key, value);
  }

  @Override public String read(String key, SharedPreferences preferences, String defaultValue) {
    return preferences.getString(key, defaultValue);
  }
}
