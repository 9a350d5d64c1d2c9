/*
 * Combines the lock's identity hash with the process id shifted left 32 bits into one long, turns
 * it into decimal text, and appends the tag when it is non-empty.
 */
package app.wakelock;

import android.os.PowerManager;
import android.text.TextUtils;

public class WakeLockIds {
    public static String wakeLockKey(PowerManager.WakeLock wakeLock, String str) {
        long identityHashCode = ((long) System.identityHashCode(wakeLock)) | (((long) android.os.Process.myPid()) << 32);
        String suffix = String.valueOf(TextUtils.isEmpty(str) ? "" : str);
        return suffix.length() != 0 ? String.valueOf(identityHashCode).concat(suffix) : new String(String.valueOf(identityHashCode));
    }
}
