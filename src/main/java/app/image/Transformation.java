package app.image;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import engine.IconScaleConfirmListener;

/**
 * As a Key, each transformation feeds the disk cache key; transform may return null.
 */
public interface Transformation extends Key {
  @Nullable
  IconScaleConfirmListener transform(
      @NonNull com.bumptech.glide.c context,
      @NonNull IconScaleConfirmListener resource,
      int outWidth,
      int outHeight);
}
