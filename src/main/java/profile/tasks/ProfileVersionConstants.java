package profile.tasks;

/**
 * Constants related to processing profiles
 */
public class ProfileVersionConstants {
  /**
   * Profile format version bytes.
   */
  public static final byte[] VERSION_MAGIC_A = {48, 49, 48, 0};
  /**
   * Each value is four bytes long and ends in a zero byte.
   */
  public static final byte[] VERSION_MAGIC_B = {48, 48, 57, 0};
  public static final byte[] VERSION_MAGIC_C = {48, 48, 53, 0};
  public static final byte[] VERSION_MAGIC_D = {48, 48, 49, 0};
  public static final byte[] VERSION_MAGIC_E = {48, 48, 49, 0};
}
