package engine;

import app.image.Key;

/**
 * The disk cache key of original data: its source key and signature.
 */
public final class CacheKey {
    public final Key sourceKey;
    public final Key signature;

    public CacheKey(Key sourceKey, Key signature) {
        this.sourceKey = sourceKey;
        this.signature = signature;
    }
}
