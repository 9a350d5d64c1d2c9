package gif;

import com.bumptech.glide.load.ResourceDecoder;

import java.io.IOException;

public final class GifFrameDecoder implements ResourceDecoder {
    public final com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool bitmapPool;

    public GifFrameDecoder(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool bitmapPool) {
        this.bitmapPool = bitmapPool;
    }

    @Override
    public boolean handles(Object source, com.bumptech.glide.load.Options options) throws IOException {
        // Every decoder is accepted.
        return true;
    }

    @Override
    public com.bumptech.glide.load.engine.Resource decode(
            Object source,
            int width,
            int height,
            com.bumptech.glide.load.Options options) throws IOException {
        // source must be a GifDecoder, or a ClassCastException is thrown; width, height and options
        // are not used.
        return com.bumptech.glide.load.resource.bitmap.BitmapResource.obtain(((com.bumptech.glide.gifdecoder.GifDecoder) source).getNextFrame(), bitmapPool);
    }
}
