package app.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

/**
 * Holds the one registry that GlobalLifecycleOwner hands to every caller: the process-wide
 * owner is created and then stays resumed for as long as the process lives.
 */
final class LifecycleRegistryHolder {
    static final LifecycleRegistry registry = LifecycleRegistry.createUnsafe(GlobalLifecycleOwner.INSTANCE);

    static {
        registry.setCurrentState(Lifecycle.State.RESUMED);
    }

    private LifecycleRegistryHolder() {
    }
}
