package app.registry;

import androidx.collection.ArrayMap;

import com.bumptech.glide.load.engine.f_2;
import com.bumptech.glide.load.engine.j_2;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import keys.CacheKey;
import transcode.UnitTranscoder;

public class DefaultDecodeResults {
    /**
     * One shared result typed on Object throughout. It holds a single path with no decoders and a
     * UnitTranscoder.
     */
    public static final j_2<?, ?, ?> EMPTY_DECODE_RESULT =
            new j_2<>(
                    Object.class,
                    Object.class,
                    Object.class,
                    Collections.singletonList(
                            new f_2<>(Object.class, Object.class, Object.class, Collections.emptyList(), new UnitTranscoder<Object>(), null)),
                    null);
    /**
     * Results cached by CacheKey.
     */
    public final ArrayMap<CacheKey, j_2<?, ?, ?>> decoderCache = new ArrayMap<>();
    public final AtomicReference<CacheKey> keyRef = new AtomicReference<>();
}
