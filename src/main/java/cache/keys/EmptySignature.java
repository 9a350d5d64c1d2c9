package cache.keys;

import java.security.MessageDigest;

import t5.b_2;

public final class EmptySignature implements b_2 {

  public static final EmptySignature INSTANCE;
  static {
    INSTANCE = new EmptySignature();
  }

  /**
   * Adds nothing, so the digest is left exactly as it was.
   */
  @Override
  public void a(final MessageDigest messageDigest) {
    // Do nothing.
  }

  @Override
  public String toString() {
    return "EmptySignature";
  }

}
