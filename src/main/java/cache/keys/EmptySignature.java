/*
 * A single shared Glide key that writes no bytes to the disk cache key, so it leaves the digest
 * unchanged.
 */
package cache.keys;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;

public final class EmptySignature implements Key {

  public static final EmptySignature INSTANCE;
  static {
    INSTANCE = new EmptySignature();
  }

  @Override
  public void updateDiskCacheKey(final MessageDigest messageDigest) {
    // Do nothing.
  }

  @Override
  public String toString() {
    return "EmptySignature";
  }

}
