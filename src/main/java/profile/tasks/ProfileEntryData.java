/*
 * Holds one profile entry as public fields: names, timestamp, version, counts, checksum, class
 * indexes and a method-count map kept in ascending key order by TreeMap. Only version and
 * classIndexes can be reassigned after construction, and the array and map are stored exactly as
 * passed.
 */
package profile.tasks;

import java.util.TreeMap;

public class ProfileEntryData {
  public final String packageName;
  public final String profileName;
  public final long lastModified;
  public int version;
  public final int entryCount;
  public final int dexChecksum;
  public int[] classIndexes;
  public final TreeMap<Integer, Integer> hotMethodCounts;

  public ProfileEntryData(
      final String packageName,
      final String profileName,
      final long lastModified,
      int version,
      final int entryCount,
      final int dexChecksum,
      int[] classIndexes,
      final TreeMap<Integer, Integer> hotMethodCounts) {
    this.packageName = packageName;
    this.profileName = profileName;
    this.lastModified = lastModified;
    this.version = version;
    this.entryCount = entryCount;
    this.dexChecksum = dexChecksum;
    this.classIndexes = classIndexes;
    this.hotMethodCounts = hotMethodCounts;
  }
}
