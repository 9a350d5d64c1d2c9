/*
 * Creates typed Preference objects over one SharedPreferences instance, all sharing a single
 * stream of changed keys. The stream is published and reference counted, so the first subscriber
 * causes one listener to be registered, and that listener is removed when the last subscriber
 * disposes. Each factory picks the matching serializer and passes in the shared stream, which each
 * Preference2 then filters to its own key.
 */
package app.prefs;

import android.content.SharedPreferences;

import io.reactivex.Observable;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.internal.operators.observable.ObservablePublishAlt;
import io.reactivex.internal.operators.observable.ObservableRefCount;
import io.reactivex.internal.operators.observable.ObservableCreate;

public final class RxSharedPreferences {
  public static final Integer defaultInteger = 0;
  public static final Long defaultLong = 0L;

  public final SharedPreferences preferences;
  public final Observable<String> changes;

  public RxSharedPreferences(SharedPreferences preferences) {
    this.preferences = preferences;
    PreferenceChangeOnSubscribe onSubscribe = new PreferenceChangeOnSubscribe(this, preferences);
    ObservableCreate<String> source = new ObservableCreate<>(onSubscribe);
    new AtomicReference<>();
    this.changes = new ObservableRefCount<>(new ObservablePublishAlt<>(source));
  }

  public Preference<Boolean> booleanPreference(String key, Boolean defaultValue) {
    if (key == null) throw new NullPointerException("key == null");
    // A null default is refused, since the serializer hands it to getBoolean, which takes a
    // primitive.
    if (defaultValue == null) throw new NullPointerException("defaultValue == null");
    return new Preference2<>(preferences, key, defaultValue, BooleanPrefAdapter.INSTANCE, changes);
  }

  public Preference<Integer> intPreference(String key, Integer defaultValue) {
    if (key == null) throw new NullPointerException("key == null");
    // A null default is refused, since the serializer hands it to getInt, which takes a primitive.
    if (defaultValue == null) throw new NullPointerException("defaultValue == null");
    return new Preference2<>(preferences, key, defaultValue, IntPrefAdapter.INSTANCE, changes);
  }

  /**
   * The default is always defaultLong, 0L, so an unset key reads as 0.
   */
  public Preference<Long> longPreference(String key) {
    Long defaultValue = defaultLong;
    if (defaultValue == null) throw new NullPointerException("defaultValue == null");
    return new Preference2<>(preferences, key, defaultValue, LongPrefAdapter.INSTANCE, changes);
  }

  /**
   * A null default is allowed here; an absent key then reads as null.
   */
  public Preference<String> stringPreference(String key, String defaultValue) {
    if (key == null) throw new NullPointerException("key == null");
    return new Preference2<>(preferences, key, defaultValue, StringPrefAdapter.INSTANCE, changes);
  }

  public Preference<Set<String>> stringSetPreference(String key) {
    // An absent key reads as an empty set.
    return stringSetPreferenceWithDefault(key, Collections.<String>emptySet());
  }

  public Preference<Set<String>> stringSetPreferenceWithDefault(String key, Set<String> defaultValue) {
    if (key == null) throw new NullPointerException("key == null");
    if (defaultValue == null) throw new NullPointerException("defaultValue == null");
    return new Preference2<>(preferences, key, defaultValue, StringSetPrefAdapter.INSTANCE,
      changes);
  }
}
