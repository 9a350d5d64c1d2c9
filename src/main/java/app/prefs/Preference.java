package app.prefs;

/**
 * One typed SharedPreferences value, as Preference2 stores it.
 */
public interface Preference<T> {
  T get();

  void put(T value);

  void clear();
}
