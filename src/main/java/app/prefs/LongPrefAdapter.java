/*
 * Reads and writes Long preference values as SharedPreferences longs; read returns the supplied
 * default when the key has no stored value.
 */
package app.prefs;

import android.content.SharedPreferences;

public final class LongPrefAdapter implements Preference2.Serializer<Long> {
  public static final LongPrefAdapter INSTANCE = new LongPrefAdapter();

  @Override public void write(String key, Long value, SharedPreferences.Editor editor) {
    editor.putLong(key, value);
  }

  @Override public Long read(String key, SharedPreferences preferences, Long defaultValue) {
    return preferences.getLong(key, defaultValue);
  }
}
