/*
 * Applies a fixed, non-empty sequence of transformations as one, feeding each output into the next
 * and recycling intermediate resources. The cache key digests every member in order, and equality
 * compares the ordered lists, so the same transformations in another order count as different.
 */
package app.image;

import androidx.annotation.NonNull;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;

import com.bumptech.glide.load.engine.Resource;

public final class MultiTransformation implements Transformation {
  public final List<Transformation> transformations;

  public MultiTransformation(@NonNull Transformation... transformations) {
    if (transformations.length == 0) {
      throw new IllegalArgumentException(
              "MultiTransformation must contain at least one Transformation");
    }
    // Arrays.asList wraps the varargs array without copying it, so later writes to a
    // caller-supplied array show through.
    this.transformations = Arrays.asList(transformations);
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    for (Transformation transformation : transformations) {
      transformation.updateDiskCacheKey(messageDigest);
    }
  }

  @Override
  public Resource transform(
          @NonNull android.content.Context context, @NonNull Resource resource, int outWidth, int outHeight) {
    Resource previous = resource;
    Resource transformed = null;
    for (Transformation transformation : transformations) {
      transformed = transformation.transform(context, previous, outWidth, outHeight);
      // With A then B: after A, previous is the input and is kept. After B, A's output is recycled
      // unless B returned it unchanged. The final result is never recycled here.
      if (previous != null && !previous.equals(resource) && !previous.equals(transformed)) {
        // Only recycle intermediate values that weren't provided or returned unchanged.
        previous.recycle();
      }
      previous = transformed;
    }
    // The constructor requires at least one transformation, so this is the last transformation's
    // output and never the initial null.
    return transformed;
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof MultiTransformation) {
      MultiTransformation other = (MultiTransformation) o;
      return transformations.equals(other.transformations);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return transformations.hashCode();
  }
}
