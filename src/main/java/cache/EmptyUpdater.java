package cache;

import java.security.MessageDigest;

import app.image.Updater;

/**
 * The updater of options that add nothing to the cache key (Option.EMPTY_UPDATER).
 */
public final class EmptyUpdater implements Updater {
  @Override
  public void update(byte[] keyBytes, Object value, MessageDigest messageDigest) {
  }
}
