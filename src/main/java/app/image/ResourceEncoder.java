/*
 * Encoder that also reports which encode strategy to use for the given Options.
 */
package app.image;

import androidx.annotation.NonNull;

public interface ResourceEncoder<T> extends Encoder<T> {
  int getEncodeStrategy(@NonNull Options options);
}
