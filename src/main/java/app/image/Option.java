/*
 * Named, typed option with a default value and an Updater that writes its key and value into a
 * cache digest. Identity is the key alone: equals and hashCode ignore value and updater, so two
 * options with the same key are the same entry in an Options map. keyBytes caches the key's UTF-8
 * bytes and is filled lazily by Options.updateDiskCacheKey.
 */
package app.image;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.task.MessageFormatter;

import cache.EmptyUpdater;

public final class Option<T> {

  public static final EmptyUpdater EMPTY_UPDATER = new EmptyUpdater();

  /** Creates an option with the given default value that uses the empty updater. */
  @NonNull
  public static <T> Option<T> of(@Nullable T defaultValue, @NonNull String key) {
    return new Option<>(key, defaultValue, EMPTY_UPDATER);
  }

  // Guaranteed to be non null by our constructor.
  public final String key;
  @Nullable public final T value;
  public final Updater updater;
  /**
   * volatile so bytes cached by one thread are seen by others; a race only computes the same bytes
   * twice.
   */
  @Nullable public volatile byte[] keyBytes;

  public Option(@NonNull String key, @Nullable T value, @NonNull Updater updater) {
    if (TextUtils.isEmpty(key)) {
      throw new IllegalArgumentException("Must not be null or empty");
    }
    this.key = key;
    this.value = value;
    this.updater = updater;
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof Option) {
      Option<?> other = (Option<?>) o;
      return key.equals(other.key);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return key.hashCode();
  }

  @Override
  public String toString() {
    return MessageFormatter.concat(new StringBuilder("Option{key='"), key, "'}");
  }
}
