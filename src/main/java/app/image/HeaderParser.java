/*
 * Contract for reading image metadata: detecting the image type from a stream or a ByteBuffer, and
 * reading the orientation from a stream with byte arrays taken from an ArrayPool.
 */
package app.image;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public interface HeaderParser {
  @NonNull ImageHeaderParser.ImageType getType(@NonNull InputStream is) throws IOException;

  @NonNull
  ImageHeaderParser.ImageType getType(@NonNull ByteBuffer byteBuffer) throws IOException;

  int getOrientation(@NonNull InputStream is, @NonNull ArrayPool arrayPool) throws IOException;
}
