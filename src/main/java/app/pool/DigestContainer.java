package app.pool;

import java.security.MessageDigest;

/**
 * A pooled SHA-256 digest for building disk cache keys (PoolHelper.create).
 */
public final class DigestContainer {
    public final MessageDigest messageDigest;

    public DigestContainer(MessageDigest messageDigest) {
        this.messageDigest = messageDigest;
    }
}
