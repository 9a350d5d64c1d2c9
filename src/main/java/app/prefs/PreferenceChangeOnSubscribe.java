package app.prefs;

import android.content.SharedPreferences;

import eh.j_2;
import eh.k_2;

import kh.a_2;

import sh.d_2;

/**
 * Each subscription registers its own listener and emits every changed key of the file. Filtering
 * by key happens in Preference2.
 */
public class PreferenceChangeOnSubscribe implements k_2<String> {
  public final SharedPreferences preferences;

  public PreferenceChangeOnSubscribe(RxSharedPreferences rxSharedPreferences, SharedPreferences preferences) {
    this.preferences = preferences;
  }

  @Override public void b(final j_2<String> emitter) {
    final SharedPreferences.OnSharedPreferenceChangeListener listener = new SharedPreferences.OnSharedPreferenceChangeListener() {
      @Override public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                                                      String key) {
        emitter.b(key);
      }
    };
    // SharedPreferences holds listeners only weakly. ListenerSubscription keeps a strong reference
    // to this one.
    ListenerSubscription subscription = new ListenerSubscription(this, listener);
    ((d_2.a_2)emitter).c(new a_2(subscription));
    preferences.registerOnSharedPreferenceChangeListener(listener);
  }

}
