/*
 * Turns SharedPreferences change callbacks into an Rx stream of changed keys. Each subscription
 * registers its own listener, which forwards every key to that subscription's emitter. The
 * emitter's disposable unregisters the listener when the subscriber goes away.
 */
package app.prefs;

import android.content.SharedPreferences;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import io.reactivex.internal.disposables.CancellableDisposable;


public class PreferenceChangeOnSubscribe implements ObservableOnSubscribe<String> {
  public final SharedPreferences preferences;

  public PreferenceChangeOnSubscribe(RxSharedPreferences rxSharedPreferences, SharedPreferences preferences) {
    this.preferences = preferences;
  }

  @Override public void subscribe(final ObservableEmitter<String> emitter) {
    final SharedPreferences.OnSharedPreferenceChangeListener listener = new SharedPreferences.OnSharedPreferenceChangeListener() {
      @Override public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                                                      String key) {
        emitter.onNext(key);
      }
    };
    ListenerSubscription subscription = new ListenerSubscription(this, listener);
    // The disposable is attached before the listener is registered; disposing the emitter runs
    // ListenerSubscription.cancel.
    emitter.setDisposable(new CancellableDisposable(subscription));
    preferences.registerOnSharedPreferenceChangeListener(listener);
  }

}
