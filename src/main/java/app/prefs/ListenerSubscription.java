/*
 * Ties one change listener to the PreferenceChangeOnSubscribe that registered it, so cancelling
 * unregisters that listener from the owner's preferences and stops further key callbacks.
 */
package app.prefs;

import android.content.SharedPreferences;

import io.reactivex.functions.Cancellable;

public class ListenerSubscription implements Cancellable {
  public final PreferenceChangeOnSubscribe owner;
  public final SharedPreferences.OnSharedPreferenceChangeListener listener;

  public ListenerSubscription(PreferenceChangeOnSubscribe owner, SharedPreferences.OnSharedPreferenceChangeListener listener) {
    this.owner = owner;
    this.listener = listener;
  }

  @Override public void cancel() {
    owner.preferences.unregisterOnSharedPreferenceChangeListener(listener);
  }
}
