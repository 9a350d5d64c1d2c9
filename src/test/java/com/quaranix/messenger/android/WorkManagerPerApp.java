package com.quaranix.messenger.android;

import android.content.Context;
import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test environment (robolectric.properties): Robolectric gives each test a new Application but
 * keeps WorkManager's static instance, while CoyoApplication initializes WorkManager as at every
 * process start. Here each application gets its own WorkManager, as each process does.
 */
@Implements(WorkManager.class)
public class WorkManagerPerApp {
    @Implementation
    protected static void initialize(Context context, Configuration configuration) throws ReflectiveOperationException {
        for (String name : new String[] {"sDelegatedInstance", "sDefaultInstance"}) {
            java.lang.reflect.Field field = WorkManagerImpl.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        // WorkManager's constraint trackers (network, storage, battery) are one per process too:
        // each application's WorkManager reads its own device state.
        java.lang.reflect.Field trackers = androidx.work.impl.constraints.trackers.Trackers.class.getDeclaredField("sInstance");
        trackers.setAccessible(true);
        trackers.set(null, null);
        // Android names the app's main process after its package (ApplicationInfo.processName);
        // Robolectric leaves the name empty, and WorkManager would take the app for a secondary
        // process and run none of its work.
        android.content.pm.ApplicationInfo info = context.getApplicationInfo();
        if (info.processName == null) info.processName = context.getPackageName();
        WorkManagerImpl.initialize(context, configuration);
    }
}
