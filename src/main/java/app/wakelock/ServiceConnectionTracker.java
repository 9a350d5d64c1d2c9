/*
 * A process-wide singleton that binds to services but refuses when the target package is marked
 * stopped. bindService requires a non-null context and then delegates to bindUnlessStopped. That
 * method reads the package's ApplicationInfo flags and either logs a warning and returns false or
 * passes the call to Context.bindService.
 */
package app.wakelock;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class ServiceConnectionTracker {
    public static volatile ServiceConnectionTracker instance;
    public static final Object lock = new Object();
    public final List<String> emptyStrings = Collections.EMPTY_LIST;
    public final List<String> emptyStringsCopy = this.emptyStrings;
    public final List<String> emptyStringsCopy2 = this.emptyStringsCopy;
    public final List<String> emptyStringsCopy3 = this.emptyStringsCopy2;

    /**
     * Double-checked locking: the volatile field makes the unlocked first read see a fully built
     * instance, and the second check inside the lock stops two threads from each creating one.
     */
    public static ServiceConnectionTracker getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ServiceConnectionTracker();
                }
            }
        }
        return instance;
    }

    public boolean bindService(Context context, Intent intent, ServiceConnection serviceConnection, int flags) {
        Objects.requireNonNull(context);
        return bindUnlessStopped(context, intent, serviceConnection, flags);
    }

    public final boolean bindUnlessStopped(Context context, Intent intent, ServiceConnection serviceConnection, int flags) {
        boolean stopped;
        ComponentName component = intent.getComponent();
        // An intent with no explicit component is never treated as stopped, so implicit binds go
        // straight to Context.bindService.
        if (component == null) {
            stopped = false;
        } else {
            String packageName = component.getPackageName();
            "com.google.android.gms".equals(packageName);
            try {
                ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(packageName, 0);
                // 0x200000 marks a package in the stopped state
                stopped = (applicationInfo.flags & 2097152) != 0;
            } catch (PackageManager.NameNotFoundException unused) {
                // A package that cannot be found counts as not stopped, which leaves the outcome
                // to Context.bindService.
                stopped = false;
            }
        }
        if (stopped) {
            Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
            return false;
        }
        return context.bindService(intent, serviceConnection, flags);
    }
}
