/*
 * Groups decoder entries under string keys and remembers the order in which keys were first
 * requested. getEntries creates an empty list for a new key on first use and returns the stored
 * list itself, so adding to it registers entries. findResourceClasses walks the keys in that
 * order. It collects each distinct resource class an entry can produce for the given data class
 * that fits the requested resource class.
 */
package app.registry;

import com.bumptech.glide.load.ResourceDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TranscoderRegistry {
    /**
     * The order of keys decides the order of findResourceClasses results.
     */
    public final List<String> keys = new ArrayList<>();
    public final Map<String, List<Entry<?, ?>>> entries = new HashMap<>();

    public final synchronized List<Entry<?, ?>> getEntries(final String key) {
        // contains is a linear scan, so asking again for a key does not add it twice.
        if (!keys.contains(key)) {
            keys.add(key);
        }

        List<Entry<?, ?>> registered = entries.get(key);
        if (registered == null) {
            registered = new ArrayList<>();
            entries.put(key, registered);
        }

        return registered;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T, R> List<Class<R>> findResourceClasses(final Class<T> dataClass, final Class<R> resourceClass) {
        final List<Class<R>> result = new ArrayList<>();
        for (final String key : keys) {
            final List<Entry<?, ?>> encoders = entries.get(key);
            // keys and entries are separate public fields that can get out of step, so a key
            // without a list is skipped.
            if (encoders == null) {
                continue;
            }

            for (final Entry<?, ?> entry : encoders) {
                if (entry.handles(dataClass, resourceClass)) {
                    // Example: two entries producing Bitmap under different keys add Bitmap only
                    // once, at the position of the first key.
                    if (!result.contains((Class<R>) entry.resourceClass)) {
                        result.add((Class<R>) entry.resourceClass);
                    }
                }
            }
        }

        return result;
    }

    public static class Entry<T, R> {
        public final Class<T> dataClass;
        public final Class<R> resourceClass;
        public final ResourceDecoder<T, R> encoder;

        public Entry(Class<T> dataClass, Class<R> resourceClass, ResourceDecoder<T, R> encoder) {
            this.dataClass = dataClass;
            this.resourceClass = resourceClass;
            this.encoder = encoder;
        }

        /**
         * Matches when the stored data class accepts the given data class and the requested
         * resource class accepts the stored one. An InputStream-to-Bitmap entry handles
         * FileInputStream asking for Object, but not Object asking for Bitmap.
         */
        public boolean handles(Class<?> dataClass, Class<?> resourceClass) {
            return this.dataClass.isAssignableFrom(dataClass)
                    && resourceClass.isAssignableFrom(this.resourceClass);
        }
    }
}
