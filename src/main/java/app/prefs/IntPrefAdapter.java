/*
 * Reads and writes Integer preference values as SharedPreferences ints; read returns the supplied
 * default when the key has no stored value.
 */
package app.prefs;

import android.content.SharedPreferences;

public final class IntPrefAdapter implements Preference2.Serializer<Integer> {
  public static final IntPrefAdapter INSTANCE = new IntPrefAdapter();

  @Override public void write(String key, Integer value, SharedPreferences.Editor editor) {
    editor.putInt(key, value);
  }

  @Override public Integer read(String key, SharedPreferences preferences, Integer defaultValue) {
    return preferences.getInt(key, defaultValue);
  }
}
