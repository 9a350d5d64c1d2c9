package app.registry;

import java.util.ArrayList;
import java.util.List;

import encoding.TypedEncoder;

public class ResourceEncoderRegistry {
    public final List<Entry<?>> encoders = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public synchronized <Z> TypedEncoder<Z> getEncoder(Class<Z> resourceClass) {
        final int size = encoders.size();
        for (int i = 0; i < size; i++) {
            final Entry<?> entry = encoders.get(i);
            if (entry.dataClass.isAssignableFrom(resourceClass)) {
                return (TypedEncoder<Z>) entry.encoder;
            }
        }

        return null;
    }

    public static final class Entry<T> {
        public final Class<T> dataClass;
        public final TypedEncoder<T> encoder;

        public Entry(Class<T> dataClass, TypedEncoder<T> encoder) {
            this.dataClass = dataClass;
            this.encoder = encoder;
        }
    }
}
