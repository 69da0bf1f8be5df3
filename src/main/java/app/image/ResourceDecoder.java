package app.image;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

import com.bumptech.glide.load.engine.Resource;

/**
 * Decodes a source of type T into a resource. decode may return null, so callers must handle a
 * missing result.
 */
public interface ResourceDecoder<T> {
  /**
   * Returns {@code true} if this decoder is capable of decoding the given source.
   */
  boolean handles(@NonNull T source, @NonNull Options options) throws IOException;

  /**
   * Decodes the given source at the given width and height.
   *
   * @param source   The source to decode from.
   * @param width    The target width.
   * @param height   The target height.
   * @param options  The set of {@link Option Options} to apply when decoding.
   */
  @Nullable
  Resource decode(@NonNull T source, int width, int height, @NonNull Options options)
          throws IOException;
}
