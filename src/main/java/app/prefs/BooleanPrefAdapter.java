/*
 * Reads and writes Boolean preference values as SharedPreferences booleans, returning the given
 * default when the key is absent; one shared INSTANCE serves every preference.
 */
package app.prefs;

import android.content.SharedPreferences;

public final class BooleanPrefAdapter implements Preference2.Serializer<Boolean> {
  public static final BooleanPrefAdapter INSTANCE = new BooleanPrefAdapter();

  @Override public void write(String key, Boolean value, SharedPreferences.Editor editor) {
    editor.putBoolean(key, value);
  }

  @Override public Boolean read(String key, SharedPreferences preferences, Boolean defaultValue) {
    return preferences.getBoolean(key, defaultValue);
  }
}
