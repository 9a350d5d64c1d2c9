/*
 * Ordered list of resource encoders, each tied to a data class. getEncoder scans in list order and
 * returns the first encoder whose class equals the requested class or is a supertype of it. It
 * returns null when the list is empty or nothing matches.
 */
package app.registry;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.load.ResourceEncoder;

public class ResourceEncoderRegistry {
    public final List<Entry<?>> encoders = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public synchronized <Z> ResourceEncoder<Z> getEncoder(Class<Z> resourceClass) {
        final int size = encoders.size();
        for (int i = 0; i < size; i++) {
            final Entry<?> entry = encoders.get(i);
            if (entry.dataClass.isAssignableFrom(resourceClass)) {
                // The unchecked cast holds because the entry's class is assignable from
                // resourceClass.
                return (ResourceEncoder<Z>) entry.encoder;
            }
        }

        return null;
    }

    public static final class Entry<T> {
        public final Class<T> dataClass;
        public final ResourceEncoder<T> encoder;

        public Entry(Class<T> dataClass, ResourceEncoder<T> encoder) {
            this.dataClass = dataClass;
            this.encoder = encoder;
        }
    }
}
