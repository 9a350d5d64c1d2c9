/*
 * Glide holder for a shared placeholder LoadPath and a cache of load paths keyed by MultiClassKey.
 * The placeholder maps Object to Object through one DecodePath that has no decoders and a
 * UnitTranscoder. It is one static instance, so every holder shares it.
 */
package app.registry;

import androidx.collection.ArrayMap;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import com.bumptech.glide.util.MultiClassKey;
import com.bumptech.glide.load.resource.transcode.UnitTranscoder;

public class DefaultDecodeResults {
    public static final LoadPath<?, ?, ?> EMPTY_DECODE_RESULT =
            new LoadPath<>(
                    Object.class,
                    Object.class,
                    Object.class,
                    Collections.singletonList(
                            new DecodePath<>(Object.class, Object.class, Object.class, Collections.emptyList(), new UnitTranscoder<Object>(), null)),
                    null);
    public final ArrayMap<MultiClassKey, LoadPath<?, ?, ?>> decoderCache = new ArrayMap<>();
    /**
     * Holds one MultiClassKey that callers can read and swap atomically.
     */
    public final AtomicReference<MultiClassKey> keyRef = new AtomicReference<>();
}
