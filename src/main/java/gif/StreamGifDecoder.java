/*
 * Lets Glide decode GIF animations from input streams by buffering the whole stream and passing
 * the bytes to a decoder that works on a ByteBuffer. handles rejects a stream when animation is
 * disabled or the header parsers do not report a GIF. decode returns null instead of throwing when
 * reading fails.
 */
package gif;

import android.util.Log;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParserUtils;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Decodes {@link GifDrawable}s from {@link InputStream}s.
 */
public class StreamGifDecoder implements ResourceDecoder {
    public final ResourceDecoder<ByteBuffer, GifDrawable> decoder;
    public final List<ImageHeaderParser> parsers;
    public final com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool arrayPool;

    public StreamGifDecoder(List<ImageHeaderParser> parsers, ResourceDecoder<ByteBuffer, GifDrawable> decoder,
                            com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool arrayPool) {
        this.parsers = parsers;
        this.decoder = decoder;
        this.arrayPool = arrayPool;
    }

    @Override
    public boolean handles(Object source, com.bumptech.glide.load.Options options) throws IOException {
        InputStream stream = (InputStream) source;
        // The option is checked first, so with animation disabled the stream header is never read.
        return !options.get(GifOptions.DISABLE_ANIMATION) &&
                ImageHeaderParserUtils.getType(parsers, stream, arrayPool) == ImageHeaderParser.ImageType.GIF;
    }

    @Override
    public com.bumptech.glide.load.engine.Resource decode(
            Object source,
            int width,
            int height,
            com.bumptech.glide.load.Options options) throws IOException {
        InputStream streamReader = (InputStream) source;
        // Reads the whole stream into a byte array.
        final int bufferSize = 16384;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(bufferSize);
        byte[] data;
        try {
            int nRead;
            byte[] chunk = new byte[bufferSize];
            // read may return fewer than 16384 bytes, and only nRead bytes are copied each time,
            // so a 40000-byte stream could arrive as 16384, 16384 and 7232.
            while ((nRead = streamReader.read(chunk)) != -1) {
                buffer.write(chunk, 0, nRead);
            }
            buffer.flush();
            data = buffer.toByteArray();
        } catch (IOException e) {
            // A read failure is logged only when the WARN level is loggable for this tag, and it
            // then becomes a null result.
            if (Log.isLoggable("StreamGifDecoder", Log.WARN)) {
                Log.w("StreamGifDecoder", "Error reading data from stream", e);
            }
            data = null;
        }
        if (data == null) {
            return null;
        }
        ByteBuffer byteBuffer = ByteBuffer.wrap(data);
        // width, height and options are passed unchanged to the wrapped decoder.
        return decoder.decode(byteBuffer, width, height, options);
    }
}
