package gif;

import com.bumptech.glide.load.ResourceDecoder;

import java.io.IOException;

public final class GifFrameDecoder implements ResourceDecoder {
    public final w5.d_2 bitmapPool;

    public GifFrameDecoder(w5.d_2 bitmapPool) {
        this.bitmapPool = bitmapPool;
    }

    @Override
    public boolean handles(Object source, com.bumptech.glide.load.Options options) throws IOException {
        // Every decoder is accepted.
        return true;
    }

    @Override
    public v5.j_2 decode(
            Object source,
            int width,
            int height,
            com.bumptech.glide.load.Options options) throws IOException {
        // source must be an r5.a_2, or a ClassCastException is thrown; width, height and options
        // are not used.
        return c6.d_2.e(((r5.a_2) source).b(), bitmapPool);
    }
}
