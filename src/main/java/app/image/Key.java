/*
 * Contract for objects that write their identity into a MessageDigest for disk-cache keys and
 * define equals and hashCode; CHARSET is UTF-8 for turning strings into key bytes.
 */
package app.image;

import androidx.annotation.NonNull;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public interface Key {

  Charset CHARSET = Charset.forName("UTF-8");

  void updateDiskCacheKey(@NonNull MessageDigest messageDigest);

  @Override
  boolean equals(Object o);

  @Override
  int hashCode();
}
