package app.image;

import androidx.annotation.NonNull;

import app.lru.ArrayPool;

import com.bumptech.glide.load.ImageHeaderParser$ImageType;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Reads the image type from a stream or a buffer, and the orientation from a stream using arrays
 * taken from the given pool.
 */
public interface HeaderParser {
  @NonNull ImageHeaderParser$ImageType getType(@NonNull InputStream is) throws IOException;

  @NonNull
  ImageHeaderParser$ImageType getType(@NonNull ByteBuffer byteBuffer) throws IOException;

  int getOrientation(@NonNull InputStream is, @NonNull ArrayPool arrayPool) throws IOException;
}
