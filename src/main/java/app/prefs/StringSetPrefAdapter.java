/*
 * Stores sets of strings as SharedPreferences string sets. Reads come back as unmodifiable views,
 * so callers cannot alter the set that getStringSet returns.
 */
package app.prefs;

import android.annotation.TargetApi;
import android.content.SharedPreferences;

import java.util.Collections;
import java.util.Set;

@TargetApi(11)
public final class StringSetPrefAdapter implements Preference2.Serializer<Set<String>> {
  public static final StringSetPrefAdapter INSTANCE = new StringSetPrefAdapter();

  @Override public void write(String key, Set<String> values, SharedPreferences.Editor editor) {
    editor.putStringSet(key, values);
  }

  @Override public Set<String> read(String key, SharedPreferences preferences,
                                    Set<String> defaultValue) {
    // A null result would throw here, and stringSetPreferenceWithDefault rejects a null default.
    return Collections.unmodifiableSet(preferences.getStringSet(key, defaultValue));
  }
}
