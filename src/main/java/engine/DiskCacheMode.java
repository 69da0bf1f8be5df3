package engine;

/**
 * Which fetched data is written to the disk cache: data from the given source kinds.
 */
public interface DiskCacheMode {
    boolean isDataCacheable(int source);
}
