package transcode;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds {@link ResourceTranscoder} entries and looks up the classes that data can be transcoded
 * to.
 */
public class TranscoderRegistry {
  public final List<Entry<?, ?>> entries = new ArrayList<>();

  /**
   * Returns the transcode class if the data class is already assignable to it, otherwise once for
   * every entry that handles both classes, checking subclasses too.
   */
  public synchronized <Z, R> List<Class<R>> getTranscodeClasses(
      Class<Z> dataClass, Class<R> transcodeClass) {
    List<Class<R>> result = new ArrayList<>();
    // Identity case. A String requested as Object needs no transcoder, so exactly one class is
    // returned.
    if (transcodeClass.isAssignableFrom(dataClass)) {
      result.add(transcodeClass);
      return result;
    }

    // Each matching entry adds the same class again, so two matching entries give a list of two.
    // An empty list means no route.
    for (Entry<?, ?> entry : entries) {
      if (entry.matches(dataClass, transcodeClass)) {
        result.add(transcodeClass);
      }
    }

    return result;
  }

  public static final class Entry<Z, R> {
    public final Class<Z> dataClass;
    public final Class<R> transcodeClass;
    public final ResourceTranscoder<Z, R> transcoder;

    public Entry(
        Class<Z> dataClass,
        Class<R> transcodeClass,
        ResourceTranscoder<Z, R> transcoder) {
      this.dataClass = dataClass;
      this.transcodeClass = transcodeClass;
      this.transcoder = transcoder;
    }

    /**
     * The entry's data class must accept the given class, and the requested class must accept the
     * entry's output. For example, an entry from Bitmap to byte[] matches a request for Object.
     */
    public boolean matches(Class<?> dataClazz, Class<?> transcodeClazz) {
      return dataClass.isAssignableFrom(dataClazz)
          && transcodeClazz.isAssignableFrom(transcodeClass);
    }
  }
}
