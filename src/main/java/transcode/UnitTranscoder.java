package transcode;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Options;

/**
 * A {@link ResourceTranscoder} that returns the resource it was given unchanged.
 */
public class UnitTranscoder<Z> implements ResourceTranscoder<Z, Z> {
  /**
   * Shared and stateless. Callers cast it to the type they need.
   */
  public static final UnitTranscoder<?> instance = new UnitTranscoder<>();

  @Override
  public Resource<Z> transcode(Resource<Z> toTranscode, Options options) {
    return toTranscode;
  }
}
