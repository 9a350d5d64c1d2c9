/*
 * Combines an int with another Glide key, so two entries differing only in the int get distinct
 * cache keys.
 */
package cache.keys;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import com.bumptech.glide.util.Util;
import com.bumptech.glide.load.Key;

public final class IntAndKey implements Key {

  public final int value;
  public final Key key;

  public IntAndKey(final int v, final Key k) {
    value = v;
    key = k;
  }

  @Override
  public void updateDiskCacheKey(final MessageDigest messageDigest) {
    key.updateDiskCacheKey(messageDigest);
    // The wrapped key's bytes go first, then the int as four big-endian bytes, for example 258 as
    // 00 00 01 02.
    final byte[] data = ByteBuffer
      .allocate(4)
      .putInt(value)
      .array();
    messageDigest.update(data);
  }

  @Override
  public boolean equals(final Object o) {
    if (o instanceof IntAndKey) {
      final var that = (IntAndKey) o;
      return value == that.value && key.equals(that.key);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return Util.hashCode(key, value);
  }

}
