/*
 * Map from Option to chosen value, used as a cache Key. get falls back to the option's default
 * when the option is unset, and updateDiskCacheKey passes each entry's key bytes and value to that
 * option's Updater.
 */
package app.image;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.security.MessageDigest;

import android.util.ArrayMap;

public final class Options implements Key {
  public final ArrayMap values = new ArrayMap();

  @Nullable
  @SuppressWarnings("unchecked")
  public <T> T get(@NonNull Option<T> option) {
    // containsKey is checked instead of testing get for null, so an explicitly stored null
    // overrides a non-null default.
    return values.containsKey(option) ? (T) values.get(option) : option.value;
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof Options) {
      Options other = (Options) o;
      return values.equals(other.values);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return values.hashCode();
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    for (int i = 0; i < values.size(); i++) {
      Option<?> option = (Option<?>) values.keyAt(i);
      Object value = values.valueAt(i);
      Updater updater = option.updater;
      // Key bytes are computed once and cached on the option.
      if (option.keyBytes == null) {
        option.keyBytes = option.key.getBytes(CHARSET);
      }
      // Each option's own Updater decides how its value enters the digest, so value encoding
      // differs per option.
      updater.update(option.keyBytes, value, messageDigest);
    }
  }

  @Override
  public String toString() {
    return "Options{" + "values=" + values + '}';
  }
}
