/*
 * Returns the default sign-in account stored in the app's "com.google.android.gms.signin"
 * preferences through one shared instance. getInstance creates that instance lazily under
 * instanceLock. getSignInAccount reads two keys in order: first the default account id, then the
 * record stored under "googleSignInAccount:" followed by that id. Each preference read goes
 * through readPreference, which holds the instance's own lock.
 */
package app.auth.signin;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.Objects;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

import org.json.JSONException;

/**
 * Reads the stored default GoogleSignInAccount from SharedPreferences.
 */
public class SignInPreferences {

  public static final Lock instanceLock = new ReentrantLock();

  @GuardedBy("sLk")
  public static SignInPreferences instance;

  @GuardedBy("mLk")
  public final SharedPreferences preferences;

  public final Lock lock = new ReentrantLock();

  public static SignInPreferences getInstance(Context context) {
    Objects.requireNonNull(context, "null reference");
    instanceLock.lock();

    SignInPreferences signInPreferences;
    try {
      if (instance == null) {
        // The application context is kept rather than the caller's, so the shared instance holds
        // no short-lived context such as an activity.
        instance = new SignInPreferences(context.getApplicationContext());
      }

      signInPreferences = instance;
    } finally {
      instanceLock.unlock();
    }

    return signInPreferences;
  }

  public SignInPreferences(Context context) {
    preferences = context.getSharedPreferences("com.google.android.gms.signin", 0);
  }

  @Nullable
  public GoogleSignInAccount getSignInAccount() {
    GoogleSignInAccount signInAccount = null;
    String defaultGoogleSignInAccount = readPreference("defaultGoogleSignInAccount");
    // A missing or empty id means there is no default account, so null is returned without a
    // second read.
    if (!TextUtils.isEmpty(defaultGoogleSignInAccount)) {
      int capacity =
          sb.a_2.a(defaultGoogleSignInAccount, 20);
      // For id "abc" the key read here is "googleSignInAccount:abc".
      String googleSignInAccount = readPreference(new StringBuilder(capacity).append("googleSignInAccount").append(":").append(defaultGoogleSignInAccount).toString()


      );
      if (googleSignInAccount != null) {
        try {
          // A JSONException thrown while building the account is dropped, and null is returned as
          // if nothing were stored.
          signInAccount = GoogleSignInAccount.i(googleSignInAccount);
        } catch (JSONException ignored) {
        }
      }
    }
    return signInAccount;
  }

  @Nullable
  public final String readPreference(String key) {
    lock.lock();

    String preference;
    try {
      preference = preferences.getString(key, null);
    } finally {
      lock.unlock();
    }

    return preference;
  }
}
