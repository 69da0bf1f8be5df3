package app.image;

import java.security.MessageDigest;

/**
 * Feeds an option's key bytes and value into the disk cache key (Options.updateDiskCacheKey).
 */
public interface Updater {
  void update(byte[] keyBytes, Object value, MessageDigest messageDigest);
}
