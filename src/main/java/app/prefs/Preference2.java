/*
 * Wraps one SharedPreferences key as a typed value and leaves the storage format to a Serializer.
 * get reads through the serializer with the stored default, while put and clear write with apply.
 * flow turns the shared stream of changed keys into a stream of this key's current value.
 */
package app.prefs;

import android.content.SharedPreferences;

import io.reactivex.Observable;

import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import io.reactivex.internal.operators.observable.ObservableFilter;
import io.reactivex.internal.operators.observable.ObservableMap;

public final class Preference2<T> implements Preference<T> {
  public final SharedPreferences preferences;
  public final String key;
  public final T defaultValue;
  public final Preference2.Serializer<T> adapter;
  public final Observable<T> flow;

  public Preference2(SharedPreferences preferences, final String key, T defaultValue,
              Preference2.Serializer<T> adapter, Observable<String> keyChanges) {
    this.preferences = preferences;
    this.key = key;
    this.defaultValue = defaultValue;
    this.adapter = adapter;
    Predicate<String> keyFilter = new Predicate<String>() {
      @Override public boolean test(String changedKey) throws Exception {
        return key.equals(changedKey);
      }
    };
    // Only changes to this key pass, and a null changed key never equals key. The seed item makes
    // each subscriber receive the current value at once, before any change.
    Observable<String> matchingKeys = new ObservableFilter<>(keyChanges, keyFilter).startWith("<init>");
    Function<String, T> valueReader = new Function<String, T>() {
      // The changed key is ignored: every item re-reads the stored value, so a cleared key emits
      // defaultValue.
      @Override public T apply(String changedKey) throws Exception {
        return get();
      }
    };
    this.flow = new ObservableMap<>(matchingKeys, valueReader);
  }

  public synchronized T get() {
    return adapter.read(key, preferences, defaultValue);
  }

  public void put(T value) {
    // Nulls are refused here; removing a value goes through clear, after which get returns
    // defaultValue.
    if (value == null) throw new NullPointerException("value == null");
    SharedPreferences.Editor editor = preferences.edit();
    adapter.write(key, value, editor);
    editor.apply();
  }

  public synchronized void clear() {
    preferences.edit().remove(key).apply();
  }

  public interface Serializer<T> {
    T read(String key, SharedPreferences preferences, T defaultValue);
    void write(String key, T value, SharedPreferences.Editor editor);
  }
}
