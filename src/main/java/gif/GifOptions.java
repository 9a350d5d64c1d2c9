package gif;

import com.bumptech.glide.load.DecodeFormat;

/**
 * Options for decoding GIFs.
 */
public final class GifOptions {
    /**
     * The {@link DecodeFormat} of decoded frames, by default
     * {@link DecodeFormat#PREFER_ARGB_8888}.
     */
    public static final com.bumptech.glide.load.Option<DecodeFormat> DECODE_FORMAT =
            com.bumptech.glide.load.Option.memory("com.bumptech.glide.load.resource.gif.GifOptions.DecodeFormat",
                    DecodeFormat.PREFER_ARGB_8888);

    /**
     * Set to {@code true} to disable GIF animation.
     */
    public static final com.bumptech.glide.load.Option<Boolean> DISABLE_ANIMATION =
            com.bumptech.glide.load.Option.memory("com.bumptech.glide.load.resource.gif.GifOptions.DisableAnimation", false);
}
