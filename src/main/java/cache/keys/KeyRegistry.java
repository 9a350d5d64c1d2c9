/*
 * Holds one process-wide, thread-safe map from string names to Glide keys.
 */
package cache.keys;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import com.bumptech.glide.load.Key;

public final class KeyRegistry {

  public static final ConcurrentMap<String, Key> cache = new ConcurrentHashMap<>();

}
