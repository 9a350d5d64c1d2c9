package app.prefs;

import android.content.SharedPreferences;

import jh.c_2;

public class ListenerSubscription implements c_2 {
  public final PreferenceChangeOnSubscribe owner;
  public final SharedPreferences.OnSharedPreferenceChangeListener listener;

  public ListenerSubscription(PreferenceChangeOnSubscribe owner, SharedPreferences.OnSharedPreferenceChangeListener listener) {
    this.owner = owner;
    this.listener = listener;
  }

  /**
   * Removes the listener instance given at construction, which is the same one
   * PreferenceChangeOnSubscribe registered.
   */
  @Override public void cancel() {
    owner.preferences.unregisterOnSharedPreferenceChangeListener(listener);
  }
}
