package cache.keys;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import t5.b_2;

public final class KeyRegistry {

  /**
   * Shared by all threads; ConcurrentHashMap rejects null keys and values.
   */
  public static final ConcurrentMap<String, b_2> cache = new ConcurrentHashMap<>();

}
