package transcode;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Options;

/**
 * Converts one type of resource into a new type of resource.
 *
 * @param <Z> The type of the resource to transcode.
 * @param <R> The type of the resource that is returned.
 */
public interface ResourceTranscoder<Z, R> {
  /**
   * Implementations may return the same resource they were given, as UnitTranscoder does.
   */
  Resource<R> transcode(Resource<Z> toTranscode, Options options);
}
