/*
 * Process-wide singleton LifecycleOwner. Its lifecycle is always the static registry in
 * LifecycleRegistryHolder, so every observer that uses INSTANCE shares one lifecycle.
 */
package app.lifecycle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

public final class GlobalLifecycleOwner implements LifecycleOwner {
    public static final GlobalLifecycleOwner INSTANCE = new GlobalLifecycleOwner();

    @Override
    public final Lifecycle getLifecycle() {
        return LifecycleRegistryHolder.registry;
    }
}
