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
        WorkManagerImpl.initialize(context, configuration);
    }
}
