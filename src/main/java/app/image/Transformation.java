/*
 * Key that turns a resource into a new one for the target width and height. It may return null,
 * and MultiTransformation chains these.
 */
package app.image;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.Resource;

public interface Transformation extends Key {
  @Nullable
  Resource transform(
      @NonNull android.content.Context context,
      @NonNull Resource resource,
      int outWidth,
      int outHeight);
}
