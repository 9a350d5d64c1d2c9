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
    public static final t5.d_2<DecodeFormat> DECODE_FORMAT =
            t5.d_2.a("com.bumptech.glide.load.resource.gif.GifOptions.DecodeFormat",
                    DecodeFormat.PREFER_ARGB_8888);

    /**
     * Set to {@code true} to disable GIF animation.
     */
    public static final t5.d_2<Boolean> DISABLE_ANIMATION =
            t5.d_2.a("com.bumptech.glide.load.resource.gif.GifOptions.DisableAnimation", false);
}
