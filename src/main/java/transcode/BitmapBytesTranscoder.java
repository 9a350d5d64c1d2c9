package transcode;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

import com.bumptech.glide.load.resource.bytes.BytesResource;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.Options;

/**
 * An {@link ResourceTranscoder} that converts {@link Bitmap Bitmaps} into byte arrays using {@link
 * Bitmap#compress(Bitmap.CompressFormat, int, java.io.OutputStream)}.
 */
public class BitmapBytesTranscoder implements ResourceTranscoder<Bitmap, byte[]> {
  public final Bitmap.CompressFormat compressFormat;
  public final int quality;

  /**
   * Defaults to JPEG at quality 100. Both fields are final, so every transcode call uses these
   * same settings.
   */
  public BitmapBytesTranscoder() {
    compressFormat = Bitmap.CompressFormat.JPEG;
    quality = 100;
  }

  @Override
  public Resource<byte[]> transcode(Resource<Bitmap> resource, Options options) {
    ByteArrayOutputStream os = new ByteArrayOutputStream();
    // Compression must finish before the input resource is recycled, because the bitmap is read
    // here.
    resource.get().compress(this.compressFormat, quality, os);
    resource.recycle();
    return new BytesResource(os.toByteArray());
  }
}
