/*
 * Wraps any non-null object as a Glide key whose equality and hash come from the object and whose
 * disk key comes from its string form.
 */
package cache.keys;

import java.security.MessageDigest;
import java.util.Objects;

import com.bumptech.glide.load.Key;

public final class ObjectKey implements Key {

  public final Object object;

  public ObjectKey(final Object object) {
    // A null object fails here with a NullPointerException, so later calls need no null checks.
    this.object = Objects.requireNonNull(object, "Argument must not be null");
  }

  @Override
  public void updateDiskCacheKey(final MessageDigest messageDigest) {
    // Only toString feeds the digest, so objects with equal strings share a disk key.
    messageDigest.update(object.toString().getBytes(Key.CHARSET));
  }

  @Override
  public boolean equals(final Object o) {
    if (o instanceof ObjectKey) {
      final var that = (ObjectKey) o;
      return object.equals(that.object);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return object.hashCode();
  }

  @Override
  public String toString() {
    final var sb = new StringBuilder();
    sb.append("ObjectKey{");
    sb.append("object=").append(object);
    sb.append('}');
    return sb.toString();
  }

}
